/*
 * Panel that moves between an active and an inactive state, calling the subclass hooks on each
 * real change and refreshing once it has a width.
 */
package lorviDex.elements;

import lorviDex.context.UiContext;
import lorviDex.panels.Panel;
import lorviDex.tasks.Task;

/**
 * Switches between an active (1) and an inactive state. A state of 0 falls back to the default state.
 */
public abstract class StateWidget extends Panel {

	public StateWidget (UiContext context) { super(context); }

	@Override
	public final void setState (int state) {
		super.setState(state);
		lastState = state;
		applyState(state);
	}

	private void applyState (int state) {
		if (state == 0) state = meta().defaultState();
		// A state of 0 resolves to the meta default first, so a request that resolves to the
		// current state does nothing.
		if (state == this.state) return;

		this.state = state;
		if (state == 1) onActivate();
		else onDeactivate();

		if (width > 0) refresh();
	}

	protected abstract void onActivate ();

	protected abstract void onDeactivate ();

	protected abstract void refresh ();

	@Override
	public final void relayout () {
		new Task(() -> {
			applyState(lastState);
			refresh();
		}).post();
	}

	private int state = 0, lastState = 0;

}
