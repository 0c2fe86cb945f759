package lorviDex.layout;

/** A column of items, stretched across by default. */
public final class ListLayout extends ColumnLayout {
	public ListLayout () { super(0, 0); }
}
