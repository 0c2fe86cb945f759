package lorviDex.snapshotpanels;

import lorviDex.app.AppContext;
import lorviDex.channel.Channel;
import lorviDex.channelpanels.ChannelPanel;
import lorviDex.context.UiContext;

/** The snapshot module's channel panel: the channel's name in its header. */
public final class SnapshotChannelPanel extends ChannelPanel {
	public SnapshotChannelPanel (UiContext context) {
		super(context);
		addChild(header);
	}

	@Override
	public void bind (Channel channel, AppContext<?> context) {
		super.bind(channel, context);
		header.setSource(channel.name);
	}
}
