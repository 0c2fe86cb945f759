/*
 * Captures and recalls console values as a flat map from path to JSON value, which load and save
 * move through ChannelPreset's wrapper. capture rebuilds the map from the root's current values:
 * first the globals in scope, then each source channel's values under its base. recall first
 * collects every path and value to set: the globals, then each channel's entries moved from the
 * source base to the destination base. It then applies them in that order, reports progress and
 * throws the gathered errors at the end.
 */
package lorviDex.msscene;

import lorviDex.appstate.AppState;
import lorviDex.control.ControlSpec;
import lorviDex.convert.ValueConverter;
import lorviDex.json.JsonObject;
import lorviDex.json.JsonValue;
import lorviDex.loading.LoadException;
import lorviDex.model.ChannelRoot;
import lorviDex.preset.ChannelPreset;
import lorviDex.preset.RecallScope;
import lorviDex.preset.Scope;
import lorviDex.progress.ProgressListener;
import lorviDex.scene.RecallException;
import lorviDex.scope.GlobalScopes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The console's values by their paths, as ChannelPreset keeps them: {"values": {path: value}}. */
public final class MsScene {
	private final AppState bridge;
	private JsonObject values = new JsonObject();

	public MsScene(AppState bridge) { this.bridge = bridge; }

	public void load(JsonObject data) throws LoadException { values = ChannelPreset.values(data); }

	public JsonObject save() { return ChannelPreset.wrap(values); }

	/** Takes the global values in scope, and each source channel's values in its scope. */
	public void capture(RecallScope scope) {
		ChannelRoot root = bridge.model.root;
		values = new JsonObject();
		for (Map.Entry<String, ControlSpec<?>> e : root.values().entrySet()) {
			JsonValue v = ValueConverter.json(e.getValue().get());
			// A value the converter turns into null is left out of the map.
			if (v != null && isGlobal(root, e.getKey(), scope)) values.put(e.getKey(), v);
		}
		for (RecallScope.ChannelScope c : scope.channelScopes) {
			String base = root.base(root.channel(c.src));
			if (base != null) ChannelPreset.capture(root.values(), base, c.scope, values, base + "/");
		}
	}

	/**
	 * Sets the global values in scope, and each source channel's values in its scope onto the
	 * destination channel, telling the listener the percentage done as it grows.
	 */
	public void recall(RecallScope scope, ProgressListener listener) throws RecallException, InterruptedException {
		ChannelRoot root = bridge.model.root;
		List<String> paths = new ArrayList<>();
		List<JsonValue> sets = new ArrayList<>();
		for (Map.Entry<String, JsonValue> e : values.entries.entrySet()) {
			if (isGlobal(root, e.getKey(), scope)) {
				paths.add(e.getKey());
				sets.add(e.getValue());
			}
		}
		for (RecallScope.ChannelScope c : scope.channelScopes) {
			String src = root.base(root.channel(c.src)), dest = root.base(root.channel(c.dest));
			// A channel scope whose source or destination channel has no strip base adds nothing.
			if (src == null || dest == null) continue;
			for (Map.Entry<String, JsonValue> e : values.entries.entrySet()) {
				if (!e.getKey().startsWith(src + "/")) continue;
				// The part below the source base is put under the destination base: with base A/1,
				// the path A/1/eq/gain becomes eq/gain and then lands under the destination's
				// base.
				String rel = e.getKey().substring(src.length() + 1);
				if ((Scope.of(ChannelPreset.scopes(), rel) & c.scope) == 0) continue;
				paths.add(dest + "/" + rel);
				sets.add(e.getValue());
			}
		}
		RecallException errors = new RecallException();
		int done = 0;
		for (int i = 0; i < paths.size(); i++) {
			// The check runs between sets so a caller can stop a long recall; values set before
			// the interrupt stay set.
			if (Thread.interrupted()) throw new InterruptedException();
			ChannelPreset.set(root.values(), paths.get(i), sets.get(i), errors);
			// Progress is in whole percent and is reported only when it rises: with 3 paths it
			// goes 33, 66, 100. An empty list never reaches this division.
			int p = (i + 1) * 100 / paths.size();
			if (p > done) listener.onRecallProgress(done = p);
		}
		// The errors are thrown only after every set has been tried.
		if (!errors.errors.isEmpty() || !errors.warnings.isEmpty()) throw errors;
	}

	private static boolean isGlobal(ChannelRoot root, String path, RecallScope scope) {
		// A path is global only when no channel base prefixes it and its scope bits meet the
		// recall's global scope.
		return root.baseOf(path) == null && (Scope.of(GlobalScopes.all(), path) & scope.globalScope) != 0;
	}
}
