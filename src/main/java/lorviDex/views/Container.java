package lorviDex.views;

import lorviDex.context.UiContext;
import lorviDex.layout.LayoutNode;
import lorviDex.nodes.Node;
import lorviDex.panels.Panel;

/**
 * A panel of a window. render lays the children out in its bounds, by default through the node
 * buildRenderNode gives; it runs each time the bounds are set.
 */
public class Container extends Panel {

	public final UiContext screen;
	public final Params params = new Params();

	public Container (UiContext screen) {
		super(screen);
		this.screen = screen;
	}

	public void setSize (float width, float height) {
		preferredSize.width = width;
		preferredSize.height = height;
	}

	public LayoutNode buildRenderNode () { return null; }

	@Override
	public Node createLayout () { return buildRenderNode(); }

	public void render () { onLayout(); }

	@Override
	public void relayout () { render(); }

	/** Lets go of what the children are bound to; the container is not shown again. */
	public void dispose () { release(); }

	/** How a parent layout is to weigh it. */
	public static final class Params {
		public float weight;
	}
}
