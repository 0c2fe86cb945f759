package lorviDex.keepalive;

import lorviDex.net.Channel;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

/**
 * Sends a ping every interval ms over the channel, if there is one, and calls onTimeout when no
 * reply has come within timeout ms of a ping. Whoever reads the replies sets lastResponse.
 */
public abstract class KeepAlive {
	/** System.nanoTime() of the last reply. */
	public volatile long lastResponse;
	private final Channel channel;
	private final String name;
	private final long interval;
	private final long timeout;
	private ScheduledExecutorService timer;
	
	public KeepAlive(final Channel channel, final Object owner, final long interval, final long timeout) {
		this.channel = channel;
		this.name = owner.getClass().getSimpleName() + " keep-alive";
		this.interval = interval;
		this.timeout = timeout;
	}
	
	/** The bytes of one ping. */
	public abstract byte[] pingPayload();
	
	/** Closes the channel, which tells the connection. */
	public void onTimeout() {
		if (this.channel != null) {
			this.channel.close();
		}
	}
	
	public final synchronized void start() {
		this.stop();
		final ScheduledExecutorService t = Executors.newSingleThreadScheduledExecutor(r -> {
			final Thread thread = new Thread(r, this.name);
			thread.setDaemon(true);
			return thread;
		});
		t.scheduleAtFixedRate(() -> {
			final long sent = System.nanoTime();
			final byte[] ping = this.pingPayload();
			if (this.channel != null) {
				this.channel.send(ping);
			}
			t.schedule(() -> {
				if (this.lastResponse - sent < 0) {
					this.onTimeout();
				}
			}, this.timeout, MILLISECONDS);
		}, this.interval, this.interval, MILLISECONDS);
		this.timer = t;
	}
	
	public final synchronized void stop() {
		if (this.timer != null) {
			this.timer.shutdownNow();
			this.timer = null;
		}
	}
}
