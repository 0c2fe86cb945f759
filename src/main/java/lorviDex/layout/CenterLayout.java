package lorviDex.layout;

import lorviDex.geom.Size;
import lorviDex.nodes.Node;

/** The content at its preferred size, no larger than the bounds, in their middle. */
public class CenterLayout extends LayoutBuilder {

	private final Node content;

	public CenterLayout (Node content) {
		this.content = content;
		add(content);
	}

	@Override
	public Size getSize () { return content.getSize(); }

	@Override
	public void relayout () {
		float w = Math.min(width, width(content)), h = Math.min(height, height(content));
		content.setBounds(x + (width - w) / 2, y + (height - h) / 2, w, h);
	}
}
