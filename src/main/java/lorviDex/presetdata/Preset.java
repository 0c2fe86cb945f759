package lorviDex.presetdata;

import lorviDex.json.JsonObject;

/** A channel preset: the values of one slot of a channel, by their paths under the channel's base. */
public final class Preset {
	private final String name, type;
	private final boolean user;
	private final int slot;
	JsonObject values;

	public Preset (String name, String type, boolean user, int slot, JsonObject values) {
		this.name = name;
		this.type = type;
		this.user = user;
		this.slot = slot;
		this.values = values;
	}

	public String getName () { return name; }

	/** The kind of channel it was taken from */
	public String getType () { return type; }

	/** Made by the user, who may save over it and delete it */
	public boolean isUserPreset () { return user; }

	public int getSlot () { return slot; }
}
