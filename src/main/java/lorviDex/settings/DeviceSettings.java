package lorviDex.settings;

import lorviDex.json.JsonException;
import lorviDex.json.JsonMapper;
import lorviDex.json.JsonObject;

/** A console's own settings beside its channels; a console without them gives none. */
public class DeviceSettings {

	/** The settings' fields, as a remote client gets them in the handshake. */
	public JsonObject toJson() throws JsonException { return JsonMapper.write(this); }
}
