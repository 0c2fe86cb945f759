/*
 * Opens a UDP socket on start and reads it on a daemon thread, handing each datagram to received.
 * The same thread sends the periodic empty datagram through send, and close shuts the socket.
 */
package lorviDex.channel;

import lorviDex.net.Channel;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * A UDP channel. Every interval ms it sends the device an empty datagram, which tells it that this
 * port still listens; 0 sends none.
 */
public class PacketChannel extends Channel {
	public int interval;
	private volatile DatagramSocket socket;
	
	public PacketChannel(final int port) {
		super(port);
	}
	
	@Override
	public final void start() {
		final DatagramSocket s;
		try {
			s = new DatagramSocket();
			// The receive timeout equals the interval, so the loop wakes at least once per
			// interval to send; 0 blocks until a datagram arrives.
			s.setSoTimeout(this.interval);
		}
		catch (SocketException e) {
			return;
		}
		this.socket = s;
		final Thread reader = new Thread(() -> this.read(s), "packets " + this.port);
		reader.setDaemon(true);
		reader.start();
	}
	
	private void read(final DatagramSocket s) {
		final DatagramPacket packet = new DatagramPacket(new byte[65536], 65536);
		long due = System.nanoTime();
		while (!s.isClosed()) {
			// due starts at now, so the first empty datagram goes out on the first pass; comparing
			// the difference with 0 stays right if nanoTime wraps.
			if (this.interval > 0 && System.nanoTime() - due >= 0) {
				this.send(new byte[0]);
				due = System.nanoTime() + this.interval * 1_000_000L;
			}
			try {
				s.receive(packet);
				this.received(packet.getData(), packet.getLength(), packet.getAddress(), packet.getPort());
			}
			catch (SocketTimeoutException e) {}
			catch (IOException e) {
				// Any other IO error, such as receive failing once the socket is closed, ends the
				// thread.
				break;
			}
		}
	}
	
	@Override
	public final void send(final byte[] data) {
		final DatagramSocket s = this.socket;
		if (s == null) {
			return;
		}
		try {
			s.send(new DatagramPacket(data, data.length, new InetSocketAddress(this.host, this.port)));
		}
		catch (IOException e) {}
	}
	
	@Override
	public final synchronized void close() {
		final DatagramSocket s = this.socket;
		if (s == null) {
			return;
		}
		// Clearing the field first makes later send and close calls return at once.
		this.socket = null;
		s.close();
		this.closed();
	}
}
