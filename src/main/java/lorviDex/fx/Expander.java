package lorviDex.fx;

import lorviDex.audio.AudioZero;
import lorviDex.control.ControlSpec;
import lorviDex.nodes.CompressorNode;

/** A downward processor (expander, de-esser or ducker) that works below its threshold. */
public class Expander extends CompressorNode {
	public final int ratio;

	public Expander(AudioZero input, int ratio) {
		super(input);
		this.ratio = ratio;
	}

	public void setAttenuation(ControlSpec<?> c) { setControl("attenuation", c); }
}
