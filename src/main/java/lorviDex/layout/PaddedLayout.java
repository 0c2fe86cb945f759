/*
 * Wraps one node with a horizontal margin of padding, Metrics.gap unless reassigned; the height
 * passes through unchanged.
 */
package lorviDex.layout;

import lorviDex.geom.Size;
import lorviDex.nodes.Node;
import lorviDex.ui.Metrics;

/** The content inset by padding at the left and right. */
public class PaddedLayout extends LayoutBuilder {

	public float padding = Metrics.gap;
	private final Node content;

	public PaddedLayout (Node content) {
		this.content = content;
		add(content);
	}

	@Override
	public Size getSize () {
		// Content 100 wide with padding 4 asks for 108 and is placed 4 in from each side.
		preferredSize.width = width(content) + padding * 2;
		preferredSize.height = height(content);
		return preferredSize;
	}

	@Override
	public void relayout () { content.setBounds(x + padding, y, width - padding * 2, height); }
}
