package lorviDex.layout;

import lorviDex.geom.Size;
import lorviDex.nodes.Node;

/** The background fills the bounds and the content lies over it, filling them too. */
public class BackgroundLayout extends LayoutBuilder {

	private final Node content;

	public BackgroundLayout (Node content, Node background) {
		this.content = content;
		add(background);
		add(content);
	}

	@Override
	public Size getSize () { return content.getSize(); }

	@Override
	public void relayout () {
		for (Node child : children) child.setBounds(x, y, width, height);
	}
}
