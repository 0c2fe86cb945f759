package lorviDex.panels;

import lorviDex.context.UiContext;

/** A panel whose children can be shown and hidden; it lays them out again when one does. */
public class Scroller extends Panel {

	public Scroller (UiContext context) { super(context); }

	public void setChildVisible (boolean visible) {
		if (width > 0) relayout();
	}
}
