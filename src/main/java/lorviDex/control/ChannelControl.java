package lorviDex.control;

import lorviDex.channel.Channel;
import lorviDex.spec.ValueSpec;

/** The spec of a value that belongs to a channel. */
public interface ChannelControl extends ValueSpec {
	Channel getChannel ();
}
