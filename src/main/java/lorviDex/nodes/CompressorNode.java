/*
 * A processor whose ratio and gain controls are set by name through the base processor's
 * setControl.
 */
package lorviDex.nodes;

import lorviDex.audio.AudioZero;
import lorviDex.control.ControlSpec;
import lorviDex.processors.Processor;

public class CompressorNode extends Processor {
	public CompressorNode(AudioZero input) { super(input); }

	public void setRatio(ControlSpec<?> c) { setControl("ratio", c); }

	public void setGain(ControlSpec<?> c) { setControl("gain", c); }
}
