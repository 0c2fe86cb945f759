package lorviDex.tables;

/** Hears clicks on a table's rows: index is the row's, item the row itself. */
public interface TableListener {
	void onRowClick (int index, Object item);

	void onRowLongClick (int index, Object item);

	void onCellClick (int index, int column, Object item);
}
