package lorviDex.display;

import lorviDex.ui.Metrics;

/** Sizes of the meter views: dp is one display unit at the current scale. */
public final class Dimens {
	private Dimens () { }

	public static final float dp = Metrics.scale, spacing = Metrics.spacing, rowHeight = Metrics.rowHeight;
}
