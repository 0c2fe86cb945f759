package lorviDex.builders;

import lorviDex.layout.BorderLayout;
import lorviDex.nodes.Node;

/** A border layout of a header, a footer and the center between them, with no gaps. */
public final class BorderLayoutBuilder extends BorderLayout {
	public BorderLayoutBuilder (Node header, Node footer, Node center) {
		super(0);
		top = header;
		bottom = footer;
		this.center = center;
	}
}
