/*
 * A processor whose range and decay controls are set by name through the base processor's
 * setControl.
 */
package lorviDex.nodes;

import lorviDex.audio.AudioZero;
import lorviDex.control.ControlSpec;
import lorviDex.processors.Processor;

public class GateNode extends Processor {
	public GateNode(AudioZero input) { super(input); }

	public void setRange(ControlSpec<?> c) { setControl("range", c); }

	public void setDecay(ControlSpec<?> c) { setControl("decay", c); }
}
