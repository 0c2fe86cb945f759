package lorviDex.controlbars;

import lorviDex.context.UiContext;
import lorviDex.panels.Panel;

/** The row of controls under a channel panel, which the panel's populate fills. */
public class ControlBar extends Panel {
	public ControlBar (UiContext context) { super(context); }
}
