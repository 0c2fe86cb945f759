package lorviDex.eq;

import lorviDex.control.ControlSpec;

/** One band of an EQ: its switch, gain, frequency, Q and shape (tap). */
public class EqBand implements EqElement, EqFilter {
	public final int index;
	public final EqHost host;
	public ControlSpec<?> on, gain, freq, q, tap;

	public EqBand(int index, EqHost host) {
		this.index = index;
		this.host = host;
	}

	public void setGain(ControlSpec<?> c) { gain = c; }

	public void setFreq(ControlSpec<?> c) { freq = c; }

	public void setFrequency(ControlSpec<?> c) { freq = c; }

	public ControlSpec<?> getFrequency() { return freq; }

	public void setQ(ControlSpec<?> c) { q = c; }

	public void setEnabled(ControlSpec<?> c) { on = c; }

	public void setSwitch(ControlSpec<?> c) { on = c; }

	public ControlSpec<?> getSwitch() { return on; }

	public void setTap(ControlSpec<?> c) { tap = c; }

	/** A band with only a switch and a frequency, such as a high-pass filter. */
	public static final class SwitchedBand extends EqBand {
		public SwitchedBand() { super(0, null); }
	}
}
