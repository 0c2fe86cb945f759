package lorviDex.overlay;

import lorviDex.context.UiContext;

/** The layer of a panel's meter strips. */
public class StripOverlay extends Overlay {

	public StripOverlay (UiContext screen) { super(screen); }
}
