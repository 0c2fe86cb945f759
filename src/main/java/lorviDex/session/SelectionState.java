package lorviDex.session;

import lorviDex.control.ControlSpec;

/** What the user has selected: the absolute number of the channel, -1 when none. */
public class SelectionState {
	public final ControlSpec<Integer> channel = new ControlSpec<>(-1);
}
