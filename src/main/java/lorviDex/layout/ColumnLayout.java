package lorviDex.layout;

/** Children top to bottom. */
public class ColumnLayout extends StackLayout {
	public ColumnLayout (float padding, float spacing) { super(false, padding, spacing); }
}
