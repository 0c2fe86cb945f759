package lorviDex.overlay;

import lorviDex.context.UiContext;
import lorviDex.views.Container;

/** A layer over a panel holding widgets that the panel's own layout places. */
public class Overlay extends Container {

	public Overlay (UiContext screen) { super(screen); }
}
