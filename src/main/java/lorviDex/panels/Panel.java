/*
 * Keeps an ordered list of child widgets and passes activate, release and draw to them in that
 * order. Layout places nothing unless a subclass returns a node from createLayout or
 * createContent.
 */
package lorviDex.panels;

import lorviDex.content.Content;
import lorviDex.context.UiContext;
import lorviDex.layout.LayoutNode;
import lorviDex.nodes.Node;
import lorviDex.render.Renderer;
import lorviDex.widget.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * A widget holding child widgets. relayout places them through the node that createLayout (or
 * createContent) gives; draw draws the widgets of getContent in order.
 */
public class Panel extends Widget {

	public final List<Widget> children = new ArrayList<>();
	protected final UiContext uiContext;

	public Panel (UiContext context) {
		super(context);
		uiContext = context;
	}

	public void add (Widget child) { children.add(child); }

	/**
	 * addPanel and addChild both go through add, so a subclass that overrides add changes all
	 * three.
	 */
	public void addPanel (Widget child) { add(child); }

	public void addChild (Widget child) { add(child); }

	public Node createLayout () { return createContent(); }

	/**
	 * Returns null by default, so onLayout sets no bounds; a subclass returns a node to have
	 * relayout fit it to this panel's x, y, width and height.
	 */
	public LayoutNode createContent () { return null; }

	public void onLayout () {
		Node layout = createLayout();
		if (layout != null) layout.setBounds(x, y, width, height);
	}

	@Override
	public void relayout () { onLayout(); }

	/**
	 * Builds a new Content from the current children on each call, and draw calls it on every
	 * draw.
	 */
	public Content getContent () {
		Content content = new Content();
		content.widgets.addAll(children);
		return content;
	}

	@Override
	public void activate () {
		for (Widget child : children) child.activate();
	}

	@Override
	public void release () {
		for (Widget child : children) child.release();
	}

	@Override
	public void draw (Renderer batch, float parentAlpha) {
		if (!visible) return;
		for (Widget widget : getContent()) widget.draw(batch, parentAlpha);
	}
}
