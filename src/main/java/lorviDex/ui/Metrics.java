package lorviDex.ui;

/** Sizes shared by all layouts, in pixels at scale 1. */
public final class Metrics {
	private Metrics () { }

	public static final float scale = 1;
	public static final float gap = 8 * scale;
	public static final float spacing = 4 * scale;
	public static final float rowHeight = 24 * scale;
	public static final float columnWidth = 4 * scale;
}
