package lorviDex.metering;

import lorviDex.control.ControlSpec;
import lorviDex.factory.ObservableValue;

/** The meter streams that the pages have asked the console for. */
public final class MeterControl {
	public final ControlSpec<Boolean> channelMeters = ObservableValue.create(false), rta = ObservableValue.create(false);

	public void requestChannelMeters(boolean on) { channelMeters.set(on, this); }

	public void requestRta() { rta.set(true, this); }
}
