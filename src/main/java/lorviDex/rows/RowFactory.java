package lorviDex.rows;

import lorviDex.value.ObservableList;

/** Makes a table's rows, one for each item of its source list. */
public abstract class RowFactory {
	public ObservableList<?> source;

	public void setSource (ObservableList<?> source) { this.source = source; }

	public abstract Row createRow (Object item);

	protected final Row newRow (Object item, String... cells) { return new Row<>(item, cells); }
}
