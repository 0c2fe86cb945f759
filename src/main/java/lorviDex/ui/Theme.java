package lorviDex.ui;

/** Look shared by the widgets of one window. */
public final class Theme {
	public float textSize = 16;
}
