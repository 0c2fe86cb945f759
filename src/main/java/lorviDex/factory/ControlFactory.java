package lorviDex.factory;

import lorviDex.context.UiContext;

/** Makes value controls for one window. */
public final class ControlFactory {
	public final UiContext context;

	public ControlFactory (UiContext context) { this.context = context; }
}
