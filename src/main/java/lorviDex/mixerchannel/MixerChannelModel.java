package lorviDex.mixerchannel;

import lorviDex.channel.Channel;
import lorviDex.channelmodel.ChannelModelBase;

/**
 * A session console's channel, which holds nothing beyond the channel itself.
 */
public final class MixerChannelModel extends ChannelModelBase {
    public MixerChannelModel(Channel channel) {
        super(channel);
    }
}
