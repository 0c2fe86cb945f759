package lorviDex.slots;

import lorviDex.app.AppContext;
import lorviDex.channel.Channel;
import lorviDex.context.UiContext;
import lorviDex.labels.Label;
import lorviDex.layout.ColumnLayout;
import lorviDex.nodes.Node;
import lorviDex.panels.Panel;
import lorviDex.ranges.ChannelBus;
import lorviDex.ui.Metrics;
import lorviDex.widget.Widget;

import java.util.function.Function;

/**
 * A channel's sends, one slot each, in a column: a send per channel of each bus that the channel's
 * range sends to. The factory makes the slots.
 */
public class SlotList extends Panel {

	private final Function<UiContext, ? extends Slot> factory;

	public SlotList (UiContext context, Function<UiContext, ? extends Slot> factory) {
		super(context);
		this.factory = factory;
	}

	/** Makes the slots of the channel's sends from send number first on. */
	public void bind (Channel channel, AppContext<?> context, int first) {
		children.clear();
		int send = 0;
		for (ChannelBus bus : channel.range.sends)
			for (int i = 0; i < bus.getCount(); i++, send++) {
				if (send < first) continue;
				Slot slot = factory.apply(uiContext);
				slot.bind(children.size(), channel, context, send);
				int target = bus.range.offset + i;
				if (target < context.channels.length) slot.name.setText(context.channels[target].name);
				add(slot);
			}
		if (width > 0) relayout();
	}

	@Override
	public Node createLayout () {
		ColumnLayout layout = new ColumnLayout(0, Metrics.spacing);
		for (Widget slot : children) layout.add(slot);
		return layout;
	}

	/** One send: the name of where it goes, and below it the controls that addControls adds. */
	public static class Slot extends Panel {
		public final Label name = new Label(uiContext, "");

		public Slot (UiContext context) {
			super(context);
			add(name);
			refresh();
		}

		/** Shows the slot's state; bind calls it again once the slot is bound. */
		public void refresh () { }

		public void bind (int index, Channel channel, AppContext<?> context, int send) { refresh(); }

		public void addControls (ColumnLayout builder) { }

		@Override
		public Node createLayout () {
			ColumnLayout layout = new ColumnLayout(0, Metrics.spacing);
			layout.add(name);
			addControls(layout);
			return layout;
		}
	}
}
