package lorviDex.nodes;

import lorviDex.control.ControlSpec;

/** A channel's panner: its switch and its balance. */
public final class PanNode {
	public ControlSpec<?> on, balance;
}
