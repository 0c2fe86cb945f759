package lorviDex.events;

import lorviDex.channel.ChannelListener;

/**
 * Hears a stream channel, which also reports when it connects (1) and closes (0).
 */
public interface ConnectionListener extends ChannelListener {
	
	void onStateChanged(int state);
	
	/** A close is also reported as state 0. */
	@Override
	default void onClosed() {}
}
