package lorviDex.rows;

/** A table row: the item it shows and the text of its cells, in column order. */
public class Row<T> {
	public final T item;
	public final String[] cells;

	public Row (T item, String... cells) {
		this.item = item;
		this.cells = cells;
	}
}
