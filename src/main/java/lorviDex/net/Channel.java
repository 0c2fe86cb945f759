/*
 * Base of a transport to one device port. Subclasses implement start, send and close, and call
 * received and closed to pass each event to every listener. The listeners are kept in a
 * copy-on-write list, so a listener added during dispatch does not disturb the loop in progress.
 */
package lorviDex.net;

import lorviDex.channel.ChannelListener;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A network channel to one port of the device. The caller points host at the device.
 */
public abstract class Channel {
	public String host = "localhost";
	public int port;
	protected final List<ChannelListener> listeners = new CopyOnWriteArrayList<>();
	
	protected Channel(final int port) {
		this.port = port;
	}
	
	public final void addListener(final ChannelListener listener) {
		this.listeners.add(listener);
	}
	
	public abstract void start();
	
	public abstract void send(byte[] data);
	
	public abstract void close();
	
	protected final void received(final byte[] data, final int length, final InetAddress from, final int port) {
		for (final ChannelListener listener : this.listeners) {
			listener.onReceive(data, length, from, port);
		}
	}
	
	protected final void closed() {
		for (final ChannelListener listener : this.listeners) {
			listener.onClosed();
		}
	}
}
