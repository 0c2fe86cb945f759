package lorviDex.tables;

/** A table column: its title, whether it sorts, and its share of the table's width. */
public final class TableColumn {
	public final String title;
	public final boolean sortable;
	public final float weight;

	public TableColumn (String title, boolean sortable, float weight) {
		this.title = title;
		this.sortable = sortable;
		this.weight = weight;
	}
}
