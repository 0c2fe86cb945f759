/*
 * Holds the send from one channel to one bus: the app, the channel and the bus number, all fixed
 * when it is constructed.
 */
package lorviDex.sendimpl;

import lorviDex.app.AppContext;
import lorviDex.channel.Channel;
import lorviDex.send.SendProcessor;

public final class SendProcessorImpl implements SendProcessor {
	private final AppContext<?> app;
	private final Channel channel;
	public final int bus;

	public SendProcessorImpl(AppContext<?> app, Channel channel, int bus) {
		this.app = app;
		this.channel = channel;
		this.bus = bus;
	}
}
