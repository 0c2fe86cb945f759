package lorviDex.presetdata;

import lorviDex.app.AppContext;
import lorviDex.channel.Channel;
import lorviDex.filters.InputFilter;
import lorviDex.json.JsonObject;
import lorviDex.json.JsonValue;
import lorviDex.model.ChannelRoot;
import lorviDex.pair.PortPair;
import lorviDex.preset.ChannelPreset;
import lorviDex.preset.Scope;
import lorviDex.scene.RecallException;
import lorviDex.value.ObservableList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A console's channel presets. A slot is a scope of ChannelPreset: a preset keeps the values of one
 * channel that fall in its slot, and loading it sets them on a channel. Channel numbers come as
 * unsigned bytes.
 */
public final class PresetStore {

	public final ObservableList<Preset> presets = new ObservableList<>();
	private final AppContext<?> app;

	public PresetStore (AppContext<?> app) { this.app = app; }

	/** One slot for each scope that is offered for choosing: its name and bit */
	@SuppressWarnings("unchecked")
	public PortPair<String>[] getSlots () {
		List<PortPair<String>> slots = new ArrayList<>();
		for (Scope scope : ChannelPreset.scopes())
			if (!scope.hidden) slots.add(PortPair.of(scope.name, scope.id));
		return slots.toArray(new PortPair[0]);
	}

	/** A name has 1 to 32 characters, each a printable ASCII one. */
	public static InputFilter[] getNameFilters () {
		return new InputFilter[] {name -> !name.isBlank() && name.length() <= 32,
			name -> name.chars().allMatch(c -> c >= ' ' && c < 127)};
	}

	public void create (byte channel, byte slot, String name) {
		Channel ch = app.channels[channel & 0xFF];
		presets.add(presets.size(), new Preset(name, ch.range.label, true, slot, capture(ch, slot)));
	}

	/** Takes the preset's values anew from the channel. */
	public void overwrite (Preset preset, int channel) {
		preset.values = capture(app.channels[channel & 0xFF], preset.getSlot());
		int index = indexOf(preset);
		if (index >= 0) presets.set(index, preset);
	}

	public void delete (Preset preset) {
		int index = indexOf(preset);
		if (index >= 0) presets.remove(index);
	}

	/** Sets the preset's values on the channel; those that the channel lacks or refuses are left. */
	public void load (Preset preset, byte channel) {
		ChannelRoot root = app.root;
		String base = root.base(app.channels[channel & 0xFF]);
		if (base == null) return;
		RecallException skipped = new RecallException();
		for (Map.Entry<String, JsonValue> value : preset.values.entries.entrySet())
			ChannelPreset.set(root.values(), base + "/" + value.getKey(), value.getValue(), skipped);
	}

	private JsonObject capture (Channel channel, int slot) {
		JsonObject values = new JsonObject();
		String base = app.root.base(channel);
		if (base != null) ChannelPreset.capture(app.root.values(), base, slot, values, "");
		return values;
	}

	private int indexOf (Preset preset) {
		for (int i = 0; i < presets.size(); i++)
			if (presets.get(i) == preset) return i;
		return -1;
	}
}
