package lorviDex.sending;

import lorviDex.json.JsonObject;

/** Sends values and JSON messages to one API client. */
public interface ValueSender {
	/** Sends the value at the path, in the format ("val" or "norm") it was asked for. */
	void sendValue (String path, String type, Object value);

	void sendData (JsonObject data);
}
