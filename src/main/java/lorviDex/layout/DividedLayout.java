package lorviDex.layout;

import lorviDex.geom.Size;
import lorviDex.nodes.Node;

/** A divider line down the left edge, at its preferred width, and the content beside it. */
public class DividedLayout extends LayoutBuilder {

	private final Node content, divider;

	public DividedLayout (Node content, Node divider) {
		this.content = content;
		this.divider = divider;
		add(divider);
		add(content);
	}

	@Override
	public Size getSize () {
		preferredSize.width = width(divider) + width(content);
		preferredSize.height = height(content);
		return preferredSize;
	}

	@Override
	public void relayout () {
		float line = width(divider);
		divider.setBounds(x, y, line, height);
		content.setBounds(x + line, y, width - line, height);
	}
}
