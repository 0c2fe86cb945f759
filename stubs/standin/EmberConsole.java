package standin;

import lorviDex.ber.BerCodec;
import lorviDex.ber.BerElement;
import lorviDex.framing.Frame;
import lorviDex.framing.FrameDecoder;
import lorviDex.framing.FrameHandler;
import lorviDex.framing.FrameWriter;
import lorviDex.glow.GlowHeader;
import lorviDex.glow.GlowMessage;
import lorviDex.json.JsonException;
import lorviDex.json.JsonObject;
import lorviDex.meter.MeterConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * Stand-in for the Ember+ audio console that meter.MeterConnection talks to: a plain device on
 * 127.0.0.1, TCP and UDP on one port (9000, or the first argument). Over TCP it answers directory
 * requests with its small tree, applies parameter values and sends each new value back, and
 * answers keep-alives. Every UDP datagram it hears subscribes its sender to meter packets for 5 s
 * (their format at sendMeters); setting sv_meter_ip_disconnect to an address ends that address's
 * subscriptions.
 */
public final class EmberConsole {
	
	/** A node, or a parameter when it has a value. */
	static final class Item {
		final int number;
		final String identifier;
		volatile Object value;
		final Item[] children;
		
		Item(final int number, final String identifier, final Object value, final Item... children) {
			this.number = number;
			this.identifier = identifier;
			this.value = value;
			this.children = children;
		}
	}
	
	private final Item root = new Item(0, "", null,
		new Item(1, "sonicview", null,
			new Item(1, "identity", null,
				new Item(1, "product", "Ember console stand-in"),
				new Item(2, "version", "1.0.0"),
				new Item(3, "serial", "SV-0001")),
			new Item(2, "meter_application", null,
				new Item(1, "setting", null,
					new Item(1, "sv_meter_rta_ch_id", 1L),
					new Item(2, "sv_meter_ip_disconnect", ""),
					new Item(3, "sv_meter_rate", 20L))),
			// A few of the mixer model's own values, so that the program's model meets the tree.
			new Item(3, "channels", null,
				new Item(1, "channel_1", null,
					new Item(1, "phase", false))),
			new Item(4, "preferences", null,
				new Item(1, "digital_reference_level", 0L))));
	
	public final ServerSocket server;
	private final DatagramSocket meters;
	private final BerCodec codec;
	private final Map<SocketAddress, Long> subscribers = new ConcurrentHashMap<>();
	/** Data frames taken, for a test to see whether anything was sent. */
	public volatile int requests;
	
	public static void main(final String[] args) throws Exception {
		new EmberConsole(args.length > 0 ? Integer.parseInt(args[0]) : 9000).start();
		Thread.currentThread().join();
	}
	
	public EmberConsole(final int port) throws Exception {
		this.server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
		this.meters = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), this.server.getLocalPort()));
		this.codec = glowCodec();
	}
	
	/** The Glow schema is built inside MeterConnection, so its codec is borrowed from one. */
	public static BerCodec glowCodec() throws ReflectiveOperationException {
		final java.lang.reflect.Field field = MeterConnection.class.getDeclaredField("codec");
		field.setAccessible(true);
		return (BerCodec) field.get(new MeterConnection());
	}
	
	/** Serves on daemon threads and returns. */
	public void start() {
		daemon(() -> {
			try {
				while (true) {
					final Socket socket = this.server.accept();
					daemon(() -> this.serve(socket));
				}
			}
			catch (IOException e) {}
		});
		daemon(() -> {
			final DatagramPacket packet = new DatagramPacket(new byte[1500], 1500);
			try {
				while (true) {
					this.meters.receive(packet);
					this.subscribers.put(packet.getSocketAddress(), System.nanoTime());
				}
			}
			catch (IOException e) {}
		});
		daemon(this::sendMeters);
	}
	
	private static void daemon(final Runnable task) {
		final Thread thread = new Thread(task, "EmberConsole");
		thread.setDaemon(true);
		thread.start();
	}
	
	/**
	 * A packet every 1000 / sv_meter_rate ms to each subscriber, big-endian: the RTA channel's meter
	 * offset (sv_meter_rta_ch_id, int16), its 31 band levels, then the level of each meter offset
	 * from 0 to 1024 (floats, dB). Offset o reads -(o % 90) dB and band b of the RTA channel's
	 * spectrum b dB less than the channel, each lowered by 0 to 3/4 dB in turn, packet by packet.
	 */
	private void sendMeters() {
		for (int tick = 0; ; tick++) {
			final Item[] setting = this.root.children[0].children[1].children[0].children;
			final ByteBuffer buffer = ByteBuffer.allocate(2 + 4 * (31 + 1025));
			final long channel = (Long) setting[0].value;
			buffer.putShort((short) channel);
			for (int band = 0; band < 31; band++) {
				buffer.putFloat(-(channel % 90) - band - tick % 4 / 4f);
			}
			for (int offset = 0; offset <= 1024; offset++) {
				buffer.putFloat(-(offset % 90) - tick % 4 / 4f);
			}
			final byte[] data = buffer.array();
			for (final Map.Entry<SocketAddress, Long> s : this.subscribers.entrySet()) {
				if (System.nanoTime() - s.getValue() > 5_000_000_000L) {
					this.subscribers.remove(s.getKey());
					continue;
				}
				try {
					this.meters.send(new DatagramPacket(data, data.length, s.getKey()));
				}
				catch (IOException e) {
					return;
				}
			}
			try {
				Thread.sleep(1000 / Math.max(1, (Long) setting[2].value));
			}
			catch (InterruptedException e) {
				return;
			}
		}
	}
	
	private void serve(final Socket socket) {
		try (socket) {
			final OutputStream out = socket.getOutputStream();
			final FrameDecoder decoder = new FrameDecoder(new FrameHandler(frame -> this.answer((Frame) frame, out)));
			final InputStream in = socket.getInputStream();
			final byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				decoder.feed(buffer, n);
			}
		}
		catch (IOException e) {}
	}
	
	private void answer(final Frame frame, final OutputStream out) {
		try {
			if (frame.command == 1) {
				final Frame reply = new Frame();
				reply.command = 2;
				out.write(FrameWriter.encode(reply, new byte[0]));
				return;
			}
			if (frame.command != 0) {
				return;
			}
			this.requests++;
			final BerCodec.Header header = BerCodec.readHeader(frame.payload);
			final BerElement element = this.codec.newElement(header);
			element.setHeader(header);
			element.read(frame.payload, this.codec);
			final GlowMessage reply = new GlowMessage();
			for (final JsonObject o : this.codec.schema.decode(element).getGroup(0).get("elements").getGroups()) {
				final GlowMessage.RootElement request = new GlowMessage.RootElement();
				request.decode(o);
				this.apply(request, reply);
			}
			if (reply.elements.isEmpty()) {
				return;
			}
			final Frame data = new Frame();
			data.appBytes = new GlowHeader().appBytes;
			data.appByteCount = (byte) data.appBytes.length;
			out.write(FrameWriter.encode(data, this.codec.schema.encode(new JsonObject().put("Root", reply.encode()), this.codec).toBytes()));
		}
		catch (IOException | JsonException e) {}
	}
	
	/** A directory request gets the node's children; a parameter value is applied and the request sent back. */
	private void apply(final GlowMessage.RootElement request, final GlowMessage reply) {
		final GlowMessage.QualifiedNode node = request.qualifiedNode;
		final GlowMessage.QualifiedParameter parameter = request.qualifiedParameter;
		final Item item = node != null ? this.find(node.path) : parameter != null ? this.find(parameter.path) : request.command != null ? this.root : null;
		if (item == null) {
			return;
		}
		if (parameter != null) {
			final Object value = parameter.contents == null || parameter.contents.value == null ? null : parameter.contents.value.value;
			if (item.value == null || value == null || value.getClass() != item.value.getClass()) {
				return;
			}
			item.value = value;
			if (item.identifier.equals("sv_meter_ip_disconnect")) {
				this.subscribers.keySet().removeIf(a -> ((InetSocketAddress) a).getAddress().getHostAddress().equals(value));
			}
			reply.elements.add(request);
			return;
		}
		if (node != null) {
			node.children.clear();
			reply.elements.add(request);
		}
		for (final Item child : item.children) {
			final GlowMessage.Element e = node != null ? new GlowMessage.Element() : new GlowMessage.RootElement();
			if (child.value == null) {
				e.node = new GlowMessage.Node();
				e.node.number = child.number;
				e.node.contents = new GlowMessage.NodeContents();
				e.node.contents.identifier = child.identifier;
			}
			else {
				e.parameter = new GlowMessage.Parameter();
				e.parameter.number = child.number;
				e.parameter.contents = new GlowMessage.ParameterContents();
				e.parameter.contents.identifier = child.identifier;
				e.parameter.contents.value = new GlowMessage.Value();
				e.parameter.contents.value.value = child.value;
			}
			if (node != null) {
				node.children.add(e);
			}
			else {
				reply.elements.add((GlowMessage.RootElement) e);
			}
		}
	}
	
	private Item find(final int[] path) {
		Item item = this.root;
		for (final int number : path) {
			if ((item = child(item, c -> c.number == number)) == null) {
				return null;
			}
		}
		return item;
	}
	
	/** The value at a path of identifiers, or null. */
	public Object value(final String path) {
		Item item = this.root;
		for (final String id : path.split("/")) {
			if ((item = child(item, c -> c.identifier.equals(id))) == null) {
				return null;
			}
		}
		return item.value;
	}
	
	private static Item child(final Item item, final Predicate<Item> which) {
		for (final Item child : item.children) {
			if (which.test(child)) {
				return child;
			}
		}
		return null;
	}
}
