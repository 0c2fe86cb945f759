/*
 * Keeps its items in an ArrayList and applies each change first. It then tells every registered
 * ListListener which index range changed, passing itself as both source and list. Data hands out
 * the live items for JSON export.
 */
package lorviDex.value;

import lorviDex.json.JsonException;
import lorviDex.json.JsonMapper;
import lorviDex.json.JsonValue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A list of plain values (text, numbers, flags, JSON objects) that tells its listeners of each change. */
public class ObservableList<T> {
	/**
	 * Protected, so subclasses can reach it, but changing it directly reaches no listener.
	 */
	protected final List<T> items = new ArrayList<>();
	/**
	 * Copy-on-write, so a listener may add or remove listeners while being notified without a
	 * ConcurrentModificationException.
	 */
	private final List<ListListener> listeners = new CopyOnWriteArrayList<>();

	public final int size () { return items.size(); }

	public final T get (int index) { return items.get(index); }

	/**
	 * The item must not be null, because List.of rejects null with a NullPointerException.
	 */
	public final void add (int index, T item) { addAll(index, List.of(item)); }

	public final void addAll (int index, List<? extends T> added) {
		items.addAll(index, added);
		// Listeners run after the insert and already see the new items. An empty list still sends
		// an event of length 0, and a bad index throws before any listener hears.
		for (ListListener l : listeners) l.onItemsInserted(this, this, index, added.size());
	}

	public final void set (int index, T item) {
		T old = items.set(index, item);
		for (ListListener l : listeners) l.onItemsReplaced(this, old, this, index, 1);
	}

	public final void remove (int index) {
		items.remove(index);
		for (ListListener l : listeners) l.onItemsRemoved(this, this, index, 1);
	}

	public final void clear () {
		int n = items.size();
		items.clear();
		// Clearing an empty list sends no event, and otherwise one event covers 0 to n.
		if (n > 0) for (ListListener l : listeners) l.onItemsRemoved(this, this, 0, n);
	}

	public final void addListener (ListListener l) { listeners.add(l); }

	public final void removeListener (ListListener l) { listeners.remove(l); }

	public final Data getData () { return new Data(); }

	/** The items as the mirror sends them. */
	public final class Data {
		/** A JSON array of the items. */
		public JsonValue toJson () throws JsonException { return JsonMapper.write(this).get("items"); }

		/**
		 * Returns the backing list itself, so later changes show through it.
		 */
		public List<T> getItems () { return items; }
	}
}
