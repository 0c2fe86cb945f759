package lorviDex.ports;

import lorviDex.app.AppContext;

/** A port that follows the channel its console resolves it to. */
public interface DevicePort {
	void attach(AppContext<?> app);
}
