package lorviDex.collections;

import lorviDex.value.ListListener;
import lorviDex.value.ObservableList;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The items of a source list that the filter takes, in the source's order. It follows the source's
 * changes; refresh applies the filter anew when what the filter reads has changed.
 */
public class FilteredList<T> extends ObservableList<T> implements ListListener {
	private final ObservableList<T> source;
	private final Predicate<Object> filter;

	public FilteredList (ObservableList<T> source, Predicate<Object> filter) {
		this.source = source;
		this.filter = filter;
		source.addListener(this);
		refresh();
	}

	public void refresh () {
		List<T> kept = new ArrayList<>();
		for (int i = 0; i < source.size(); i++)
			if (filter.test(source.get(i))) kept.add(source.get(i));
		clear();
		addAll(0, kept);
	}

	@Override
	public void onItemsInserted (Object src, ObservableList list, int index, int length) { refresh(); }

	@Override
	public void onItemsReplaced (Object src, Object oldValue, ObservableList list, int index, int length) { refresh(); }

	@Override
	public void onItemsRemoved (Object src, ObservableList list, int index, int length) { refresh(); }
}
