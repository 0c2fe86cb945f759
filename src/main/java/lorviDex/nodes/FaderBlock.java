package lorviDex.nodes;

import lorviDex.control.ControlSpec;

/** The fader section beside the fader itself: the link switch and the balance. */
public final class FaderBlock {
	public ControlSpec<?> link, balance;

	public void setLink(ControlSpec<?> c) { link = c; }

	public void setBalance(ControlSpec<?> c) { balance = c; }
}
