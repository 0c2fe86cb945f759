package lorviDex.layout;

import lorviDex.content.Content;
import lorviDex.geom.Size;
import lorviDex.nodes.Node;

/** A node that places other nodes inside its bounds. */
public abstract class LayoutNode extends Node {

	public LayoutNode build () { return this; }

	/** The widgets this node places, in order */
	public Content getContent () {
		Content content = new Content();
		collect(content.widgets);
		return content;
	}

	/** Sets this node to its preferred size and places its children. */
	public void pack () {
		Size size = getSize();
		setBounds(x, y, size.width, size.height);
	}

	static float width (Node node) { return node == null ? 0 : node.getSize().width; }

	static float height (Node node) { return node == null ? 0 : node.getSize().height; }
}
