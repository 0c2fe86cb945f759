package lorviDex.transport;

import lorviDex.channel.StreamChannel;

/**
 * Makes the stream a client talks to its device through.
 */
public final class Transports {
	
	private Transports() {}
	
	/** A TCP stream to the given port of the device. */
	public static StreamChannel create(final int port, final ConnectOptions options) {
		return new StreamChannel(port, options);
	}
}
