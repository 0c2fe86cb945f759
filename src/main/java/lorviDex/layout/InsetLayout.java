/*
 * Wraps one node with an equal margin on all four sides, Metrics.spacing unless padding is
 * reassigned.
 */
package lorviDex.layout;

import lorviDex.geom.Size;
import lorviDex.nodes.Node;
import lorviDex.ui.Metrics;

/** The content inset by padding on every side. */
public class InsetLayout extends LayoutBuilder {

	public float padding = Metrics.spacing;
	private final Node content;

	public InsetLayout (Node content) {
		this.content = content;
		add(content);
	}

	@Override
	public Size getSize () {
		// Content 100 by 20 with padding 8 asks for 116 by 36 and is placed back at 100 by 20.
		preferredSize.width = width(content) + padding * 2;
		preferredSize.height = height(content) + padding * 2;
		return preferredSize;
	}

	@Override
	public void relayout () { content.setBounds(x + padding, y + padding, width - padding * 2, height - padding * 2); }
}
