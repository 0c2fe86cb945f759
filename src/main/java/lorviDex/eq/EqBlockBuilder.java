package lorviDex.eq;

import lorviDex.control.ControlSpec;

/** A switched group of EQ elements that is not a channel's own EQ, such as a key filter. */
public class EqBlockBuilder {
	public ControlSpec<?> on;
	public EqElement[] elements = new EqElement[0];

	public void setSwitch(ControlSpec<?> c) { on = c; }

	public void setElements(EqElement[] elements) { this.elements = elements; }
}
