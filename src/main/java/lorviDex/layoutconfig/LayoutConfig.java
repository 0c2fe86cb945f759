package lorviDex.layoutconfig;

import lorviDex.ui.Metrics;

/** How a settings page lays out its panels. */
public final class LayoutConfig {
	public float padding = Metrics.gap;
}
