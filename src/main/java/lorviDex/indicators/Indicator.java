package lorviDex.indicators;

import lorviDex.context.UiContext;
import lorviDex.ui.Metrics;
import lorviDex.widget.Widget;

/** A small state mark: an icon beside a header, or a divider line. */
public class Indicator extends Widget {
	public Indicator (UiContext context) {
		super(context);
		preferredSize.width = preferredSize.height = Metrics.gap;
	}
}
