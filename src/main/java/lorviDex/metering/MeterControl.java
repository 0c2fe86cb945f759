package lorviDex.metering;

import lorviDex.control.ControlSpec;
import lorviDex.factory.FloatArrays;

/** The meter streams that the pages have asked the console for. */
public final class MeterControl {
	public final ControlSpec<Boolean> channelMeters = FloatArrays.create(false), rta = FloatArrays.create(false);

	public void requestChannelMeters(boolean on) { channelMeters.set(on, this); }

	public void requestRta() { rta.set(true, this); }
}
