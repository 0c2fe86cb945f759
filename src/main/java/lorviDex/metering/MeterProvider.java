package lorviDex.metering;

import lorviDex.app.AppContext;
import lorviDex.spec.ValueSpec;
import lorviDex.values.Converter;

/** Offers the sources a meter can show, and shows the one chosen. */
public interface MeterProvider extends ValueSpec {
	void selectChannel(int channel, AppContext<?> host);

	Converter getConverter();
}
