/*
 * Captures and recalls one channel's values as a flat JSON map from each path below the channel's
 * base to its value, filtered by scope bits. capture scans every registered value for paths under
 * the base. recall puts the target channel's base before each stored path, so values taken from
 * one channel can be set on another. load and save read and write the {"values": ...} wrapper.
 */
package lorviDex.preset;

import lorviDex.appstate.AppState;
import lorviDex.channel.Channel;
import lorviDex.control.ControlSpec;
import lorviDex.convert.ValueConverter;
import lorviDex.json.JsonException;
import lorviDex.json.JsonObject;
import lorviDex.json.JsonValue;
import lorviDex.loading.LoadException;
import lorviDex.model.ChannelRoot;
import lorviDex.scene.RecallException;

import java.util.List;
import java.util.Map;

/** One channel's values, by their paths under the channel's base: {"values": {path: value}}. */
public final class ChannelPreset {
	/**
	 * Scope ids are the bits 1 to 64, so a mask is their OR. Scope.of tries keys in this order:
	 * "fader/link_sw" matches nothing in Name, Sends, Input, EQ or Dynamics, then "fader" gives
	 * 32. Other has no keys and takes the rest.
	 */
	private static final List<Scope> SCOPES = List.of(new Scope(1, "Name", false, "name", "label"),
			new Scope(2, "Sends", false, "send"), new Scope(4, "Input", false, "input", "trim", "phase", "gain", "phantom", "source"),
			new Scope(8, "EQ", false, "eq", "filter", "hpf"), new Scope(16, "Dynamics", false, "dyn", "gate", "comp", "exp", "duck"),
			new Scope(32, "Fader", false, "fader", "pan", "mute", "solo", "link", "group"), new Scope(64, "Other", true));
	private final AppState bridge;
	private JsonObject values = new JsonObject();

	public ChannelPreset(AppState bridge) { this.bridge = bridge; }

	public static List<Scope> scopes() { return SCOPES; }

	public void load(JsonObject data) throws LoadException { values = values(data); }

	public JsonObject save() { return wrap(values); }

	/**
	 * Held values are replaced even when base is null, which leaves the preset empty for a channel
	 * that has no base.
	 */
	public void capture(Channel ch, int scope) {
		values = new JsonObject();
		ChannelRoot root = bridge.model.root;
		String base = root.base(ch);
		if (base != null) capture(root.values(), base, scope, values, "");
	}

	public void recall(Channel ch, int scope) throws RecallException {
		String base = bridge.model.root.base(ch);
		RecallException e = new RecallException();
		// Each stored path is classified again against the scope passed here, so a recall can take
		// less than the capture did.
		for (Map.Entry<String, JsonValue> v : values.entries.entrySet())
			if ((Scope.of(SCOPES, v.getKey()) & scope) != 0) set(bridge.model.root.values(), base + "/" + v.getKey(), v.getValue(), e);
		// Every entry is tried before this throws, so one bad path does not stop the rest; the
		// exception carries all warnings and errors together.
		if (!e.errors.isEmpty() || !e.warnings.isEmpty()) throw e;
	}

	/** Puts the values under base that fall in the scope into json, at prefix and their path below base. */
	public static void capture(Map<String, ControlSpec<?>> all, String base, int scope, JsonObject json, String prefix) {
		for (Map.Entry<String, ControlSpec<?>> e : all.entrySet()) {
			// The trailing slash keeps a sibling such as channel_10 from matching the base
			// channel_1.
			if (!e.getKey().startsWith(base + "/")) continue;
			String rel = e.getKey().substring(base.length() + 1);
			// A value that converts to null is left out.
			JsonValue v = ValueConverter.json(e.getValue().get());
			if (v != null && (Scope.of(SCOPES, rel) & scope) != 0) json.put(prefix + rel, v);
		}
	}

	/** Sets the value at path; a path the console lacks is a warning, a value it refuses an error. */
	public static void set(Map<String, ControlSpec<?>> all, String path, JsonValue v, RecallException e) {
		ControlSpec<?> c = all.get(path);
		if (c == null) e.warnings.add("Unknown path: " + path);
		else try {
			// Only the first element of the stored value is written, under the name "val".
			new ValueConverter().write(c, "val", v.values.get(0));
		} catch (JsonException x) {
			e.errors.add(path + ": " + x.getMessage());
		}
	}

	public static JsonObject values(JsonObject data) throws LoadException {
		JsonObject v = data == null ? null : data.getObject("values");
		// A null data object and one without "values" fail alike.
		if (v == null) throw new LoadException("No values");
		return v;
	}

	public static JsonObject wrap(JsonObject values) {
		return new JsonObject().put("values", new JsonValue().addGroup(values));
	}
}
