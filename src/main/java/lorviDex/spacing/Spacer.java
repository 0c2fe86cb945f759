package lorviDex.spacing;

import lorviDex.context.UiContext;
import lorviDex.widget.Widget;

/** Empty room in a layout. */
public final class Spacer extends Widget {
	public Spacer (UiContext context) { super(context); }
}
