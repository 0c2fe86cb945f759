package lorviDex.connect;

import lorviDex.device.DeviceInfo;
import lorviDex.handler.Handler;
import lorviDex.json.JsonObject;

/** A connection attempt made with the parameters of its console kind; it ends in succeed or fail. */
public abstract class Connector extends Handler {
	protected final JsonObject params;

	protected Connector (JsonObject params) { this.params = params; }

	protected final void succeed (DeviceInfo info) {
		if (listener != null) listener.onConnected(info);
	}

	protected final void fail (String reason) {
		if (listener != null) listener.onFailed(reason);
	}
}
