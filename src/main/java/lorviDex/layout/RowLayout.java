package lorviDex.layout;

import lorviDex.nodes.Node;
import lorviDex.ui.Metrics;

/** Children left to right. */
public class RowLayout extends StackLayout {
	public RowLayout (float padding, float spacing) { super(true, padding, spacing); }

	/** The children spacing apart, with no padding. */
	public RowLayout (Node... children) {
		this(0, Metrics.spacing);
		for (Node child : children) add(child);
	}
}
