package lorviDex.channel;

import lorviDex.ranges.ChannelRange;

/** How a channel is metered: its number, its range and whether it is stereo. */
public final class ChannelDescriptor {
	public final int id;
	public final ChannelRange range;
	public boolean stereo;

	public ChannelDescriptor(int id, ChannelRange range) {
		this.id = id;
		this.range = range;
	}
}
