package lorviDex.app;

import lorviDex.control.ControlSpec;

/** The preamp of one input: its gain, phantom power and pad, where the console has them. */
public class ChannelBuilder {
	public ControlSpec<?> analogGain, phantom, pad;

	public void setAnalogGain(ControlSpec<?> gain) { analogGain = gain; }

	public void setPhantom(ControlSpec<?> phantom) { this.phantom = phantom; }

	public void setPad(ControlSpec<?> pad) { this.pad = pad; }
}
