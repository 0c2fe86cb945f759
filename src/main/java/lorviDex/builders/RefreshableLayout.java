/*
 * Holds a layout rebuilt from its supplier at each refresh, and passes bounds and widget
 * collection through to it.
 */
package lorviDex.builders;

import lorviDex.layout.LayoutNode;
import lorviDex.widget.Widget;

import java.util.List;
import java.util.function.Supplier;

/** A layout made anew by refresh from its source, for content that changes. */
public final class RefreshableLayout extends LayoutNode {

	private final Supplier<LayoutNode> source;
	private LayoutNode layout;

	public RefreshableLayout (Supplier<LayoutNode> source) { this.source = source; }

	public void refresh () {
		layout = source.get();
		// Only a positive width places the new layout at once; otherwise it gets its bounds at the
		// next relayout.
		if (width > 0) relayout();
	}

	@Override
	public void relayout () {
		// Before the first refresh the layout is null, so this and collect do nothing.
		if (layout != null) layout.setBounds(x, y, width, height);
	}

	@Override
	public void collect (List<Widget> widgets) {
		if (layout != null) layout.collect(widgets);
	}
}
