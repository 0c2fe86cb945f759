package lorviDex.channel;

import java.net.InetAddress;

/**
 * Hears a network channel. The data array is the channel's buffer: it holds length new bytes and
 * is reused once onReceive returns.
 */
public interface ChannelListener {
	
	void onReceive(byte[] data, int length, InetAddress from, int port);
	
	void onClosed();
}
