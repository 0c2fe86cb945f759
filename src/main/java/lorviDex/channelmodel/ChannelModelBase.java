package lorviDex.channelmodel;

import lorviDex.channel.Channel;

/**
 * A console's model of one of its channels.
 */
public abstract class ChannelModelBase {
    public final Channel channel;

    protected ChannelModelBase(Channel channel) {
        this.channel = channel;
    }
}
