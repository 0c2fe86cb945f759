package lorviDex.slots;

import lorviDex.channel.Channel;
import lorviDex.context.UiContext;
import lorviDex.meterviews.LevelMeter;

/** The level meter of the channel that a panel shows. */
public class ChannelMeter extends LevelMeter {
	public ChannelMeter (UiContext context) { super(context, null); }

	public void bind (Channel channel) { setSource(channel.getLevelSource()); }
}
