package lorviDex.strips;

import lorviDex.context.UiContext;
import lorviDex.panels.Panel;

/** The view of a module's channel strips. */
public class StripView extends Panel {
	public StripView (UiContext context) { super(context); }
}
