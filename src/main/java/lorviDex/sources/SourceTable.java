package lorviDex.sources;

import lorviDex.control.ControlList;
import lorviDex.control.ControlSpec;
import lorviDex.store.StoreKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** The console's values that are reachable by path, in the order they were registered. */
public class SourceTable {
	protected final Map<String, ControlSpec<?>> specs = new LinkedHashMap<>();
	private final Map<ControlSpec<?>, Integer> flags = new HashMap<>();

	/** A later value registered under the same path replaces the earlier one. */
	public void register(ControlSpec<?> spec) { specs.put(spec.getName(), spec); }

	/** Registers the value with these flags; flag 1 marks the app's own setting, such as the meter source. */
	public void setFlags(ControlSpec<?> spec, int value) {
		register(spec);
		flags.put(spec, value);
	}

	public int getFlags(ControlSpec<?> spec) { return flags.getOrDefault(spec, 0); }

	public Map<String, ControlSpec<?>> getValues() { return specs; }

	/** Named lists, such as a console's scenes, that mirror clients follow beside the values. */
	protected final Map<String, ControlList<?>> groups = new LinkedHashMap<>();
	/** What execute runs, by index. */
	protected final List<Consumer<Object[]>> actions = new ArrayList<>();
	/** Where a table that mirrors another end sends its changes; a console's own table has none. */
	public Sender sender;
	private Listener listener;

	public interface Sender { void send(byte[] bytes); }

	/** Hears each change of a value that the table took in with load. */
	public interface Listener { void onChanged(SourceTable table, ControlSpec<?> spec); }

	public Map<String, ControlSpec<?>> allSpecs() { return specs; }

	public Map<String, ControlList<?>> getLists() { return groups; }

	public void addList(String name, ControlList<?> list) { groups.put(name, list); }

	/** Returns the index that execute runs the action by. */
	public int addAction(Consumer<Object[]> action) {
		actions.add(action);
		return actions.size() - 1;
	}

	public void execute(int index, Object[] args) { actions.get(index).accept(args); }

	public void setListener(Listener l) { listener = l; }

	/** Takes in the other table's values, lists and actions; the listener hears each later change of a value. */
	public void load(SourceTable other) {
		groups.putAll(other.groups);
		actions.addAll(other.actions);
		for (ControlSpec<?> spec : other.specs.values()) {
			specs.put(spec.getName(), spec);
			spec.addListener((value, source) -> { if (listener != null) listener.onChanged(this, spec); });
		}
	}

	/** A value of the table changed; index -1 means the whole value. A console's own table does nothing. */
	public void onValueChanged(ControlSpec<?> spec, int index) { }

	public void pushValue(ControlSpec<?> spec) { sendValue(spec); }

	/** Sends the value to the other end; a console's own table has none. */
	public <T> void sendValue(ControlSpec<T> item) { }

	/** The value at the key's name takes the key's value; returns that spec, or null. */
	public ControlSpec<?> applyRemote(StoreKey key) {
		ControlSpec<?> spec = specs.get(key.name);
		if (spec != null) spec.setValue(key.value, null);
		return spec;
	}

	public boolean isRemote() { return false; }
}
