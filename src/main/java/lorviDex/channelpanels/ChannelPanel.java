package lorviDex.channelpanels;

import lorviDex.app.AppContext;
import lorviDex.bars.TitleBar;
import lorviDex.channel.Channel;
import lorviDex.context.UiContext;
import lorviDex.controlbars.ControlBar;
import lorviDex.layout.ColumnLayout;
import lorviDex.nodes.Node;
import lorviDex.panels.Panel;
import lorviDex.ui.Metrics;
import lorviDex.views.View;
import lorviDex.widget.Widget;

/**
 * The panel of one channel: a header, what a subclass adds, and a control bar that populate fills
 * each time the panel is bound. Its children stand in a column, in the order they were added.
 */
public class ChannelPanel extends Panel {

	protected final TitleBar header = new TitleBar(uiContext);
	protected final ControlBar footer = new ControlBar(uiContext);

	public ChannelPanel (UiContext context) { super(context); }

	public void populate (ControlBar bar) { }

	public void bind (Channel channel, AppContext<?> context) {
		footer.children.clear();
		populate(footer);
	}

	/** The parts that the tab key moves through, in order. */
	public View[] getTabViews () { return new View[] {header, footer}; }

	@Override
	public Node createLayout () {
		ColumnLayout layout = new ColumnLayout(0, Metrics.spacing);
		for (Widget child : children) layout.add(child);
		return layout;
	}
}
