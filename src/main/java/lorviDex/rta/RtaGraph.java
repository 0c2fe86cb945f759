/*
 * Keeps copies of a meter's per-band levels for drawing. bind moves the listener from any earlier
 * meter to the new one and pulls its current array at once; each later change replaces levels and
 * raises or resets peaks. release detaches the listener.
 */
package lorviDex.rta;

import lorviDex.context.UiContext;
import lorviDex.control.ControlSpec;
import lorviDex.factory.ObservableValue;
import lorviDex.metering.MeterBase;
import lorviDex.parameter.ParameterListener;
import lorviDex.state.ProcessorState;
import lorviDex.widget.Widget;

/** The analyser's latest level per band; while hold is on, peaks keeps each band's highest. */
public final class RtaGraph extends Widget implements ParameterListener {

	/** The lowest and highest frequency it spans, in Hz */
	public final float[] frequencyAxis = {20, 20000};
	public final ControlSpec<Boolean> hold = ObservableValue.create(false);
	public float[] levels = new float[0], peaks = levels;
	private MeterBase rta;

	public RtaGraph (UiContext screen) { super(screen); }

	public void bind (MeterBase rta, ProcessorState state) {
		// Detaching the previous meter first keeps a rebound graph from hearing two meters.
		if (this.rta != null) this.rta.levels.removeListener(this);
		this.rta = rta;
		rta.levels.addListener(this);
		dataChanged(rta.levels.get(), null);
	}

	@Override
	public void dataChanged (Object value, Object source) {
		// Cloned so that levels and peaks never share an array with the meter.
		levels = ((float[])value).clone();
		// A change in band count resets peaks: with 31 held peaks and 10 new levels, the loop
		// would read past the end of levels.
		if (!hold.get() || peaks.length != levels.length) peaks = levels.clone();
		else for (int i = 0; i < peaks.length; i++) peaks[i] = Math.max(peaks[i], levels[i]);
	}

	public void clearPeaks () { peaks = levels.clone(); }

	@Override
	public void release () {
		if (rta != null) rta.levels.removeListener(this);
	}
}
