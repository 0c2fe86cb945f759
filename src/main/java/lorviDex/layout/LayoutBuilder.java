package lorviDex.layout;

import lorviDex.nodes.Node;
import lorviDex.widget.Widget;

import java.util.ArrayList;
import java.util.List;

/** A layout node built by adding children in order. */
public abstract class LayoutBuilder extends LayoutNode {

	protected final List<Node> children = new ArrayList<>();
	public float spacing;
	/** The width the layout takes when set above 0, whatever its children ask */
	public float fitWidth;

	public void add (Node child) { children.add(child); }

	public void fitWidth (float width) { fitWidth = width; }

	@Override
	public void collect (List<Widget> widgets) {
		for (Node child : children) child.collect(widgets);
	}
}
