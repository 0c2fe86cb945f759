package lorviDex.colors;

/** Colours of the views, as ARGB. */
public final class Palette {
	private Palette () { }

	/** The frame of a channel's peak label */
	public static final int PEAK_FRAME_COLOR = 0xff4a90d9;
}
