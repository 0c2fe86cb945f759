package lorviDex.channel;

import lorviDex.events.ConnectionListener;
import lorviDex.net.Channel;
import lorviDex.status.StatusListener;
import lorviDex.transport.ConnectOptions;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * A TCP stream to the device. start connects at once and reads on a thread of its own.
 */
public final class StreamChannel extends Channel {
	/** The channels of the current connection, started and closed together. */
	public static Channel[] channels = new Channel[0];
	/** 0 while a connection's first walk of the device's tree runs; whoever ends the walk sets it. */
	public static volatile int state;
	private final ConnectOptions options;
	private volatile Socket socket;
	
	public StreamChannel(final int port, final ConnectOptions options) {
		super(port);
		this.options = options;
	}
	
	/** Starts every channel, delay ms apart so the device has taken each before the next speaks, and begins a first walk. */
	public static void startAll(final int delay) {
		state = 0;
		for (final Channel channel : channels) {
			channel.start();
			try {
				Thread.sleep(delay);
			}
			catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
	
	public static void closeAll() {
		for (final Channel channel : channels) {
			channel.close();
		}
	}
	
	@Override
	public final void start() {
		final Socket s = new Socket();
		try {
			s.connect(new InetSocketAddress(this.host, this.port), this.options.timeout);
			s.setSoTimeout((int) this.options.readTimeout);
		}
		catch (IOException e) {
			for (final ChannelListener listener : this.listeners) {
				if (listener instanceof StatusListener) {
					((StatusListener) listener).onStatusText("Cannot connect to " + this.host + ":" + this.port + ": " + e.getMessage());
				}
			}
			return;
		}
		this.socket = s;
		this.stateChanged(1);
		final Thread reader = new Thread(() -> this.read(s), "stream " + this.port);
		reader.setDaemon(true);
		reader.start();
	}
	
	private void read(final Socket s) {
		final byte[] buffer = new byte[4096];
		try {
			final InputStream in = s.getInputStream();
			for (int n; (n = in.read(buffer)) > 0; ) {
				this.received(buffer, n, s.getInetAddress(), s.getPort());
			}
		}
		catch (IOException e) {}
		this.close();
	}
	
	@Override
	public final synchronized void send(final byte[] data) {
		final Socket s = this.socket;
		if (s == null) {
			return;
		}
		try {
			s.getOutputStream().write(data);
		}
		catch (IOException e) {
			this.close();
		}
	}
	
	@Override
	public final synchronized void close() {
		final Socket s = this.socket;
		if (s == null) {
			return;
		}
		this.socket = null;
		try {
			s.close();
		}
		catch (IOException e) {}
		this.stateChanged(0);
		this.closed();
	}
	
	private void stateChanged(final int connected) {
		for (final ChannelListener listener : this.listeners) {
			if (listener instanceof ConnectionListener) {
				((ConnectionListener) listener).onStateChanged(connected);
			}
		}
	}
}
