package lorviDex.nodes;

import lorviDex.geom.Size;
import lorviDex.widget.Widget;

import java.util.List;

/**
 * Anything a layout places: a widget or a layout node. x, y is the top-left corner, y grows
 * downward.
 */
public abstract class Node {
	public float x, y, width, height;
	/** The size this node asks for */
	public final Size preferredSize = new Size();

	public void setBounds (float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		relayout();
	}

	/** Places this node's contents inside its bounds. */
	public void relayout () { }

	public Size getSize () { return preferredSize; }

	public Size measure () { return getSize(); }

	/** Adds the widgets this node shows, in drawing order. */
	public void collect (List<Widget> widgets) { }
}
