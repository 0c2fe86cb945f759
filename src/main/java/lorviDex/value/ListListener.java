package lorviDex.value;

/** Hears the changes of an ObservableList: length items from index. */
public interface ListListener {
	void onItemsInserted (Object src, ObservableList list, int index, int length);

	void onItemsReplaced (Object src, Object oldValue, ObservableList list, int index, int length);

	void onItemsRemoved (Object src, ObservableList list, int index, int length);
}
