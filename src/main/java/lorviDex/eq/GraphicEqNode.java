package lorviDex.eq;

import lorviDex.control.ControlSpec;

import java.util.List;

/** A graphic EQ: one gain per band slot, each slot a centre frequency in Hz. */
public class GraphicEqNode {
	/** The 31 third-octave bands from 20 Hz to 20 kHz. */
	public static final float[] defaultLayout = {20, 25, 31.5f, 40, 50, 63, 80, 100, 125, 160, 200, 250, 315, 400, 500,
			630, 800, 1000, 1250, 1600, 2000, 2500, 3150, 4000, 5000, 6300, 8000, 10000, 12500, 16000, 20000};
	public final float[] bandSlots;
	public ControlSpec<?> on;
	public List<ControlSpec<?>> bands = List.of();

	public GraphicEqNode(float[] bandSlots) { this.bandSlots = bandSlots; }

	public void setSwitch(ControlSpec<?> c) { on = c; }

	public void setBands(List<ControlSpec<?>> bands) { this.bands = bands; }
}
