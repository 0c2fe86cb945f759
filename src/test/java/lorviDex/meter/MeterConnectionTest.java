/*
 * Tests MeterConnection in two ways. One test runs against a local console server started once for
 * the class: it walks the tree, sets parameters, pings, meters and disconnects. The other tests
 * feed hand-built frames straight to onFrame. The handler queries every node it hears of, while
 * the listener counts packets and messages and keeps the last value for each path. Helpers build
 * GlowMessage trees, encode them through the shared codec's schema into a Frame, and await polls a
 * condition. Each test sets the static StreamChannel.state before sending; with 1, parameter
 * values reach onValue.
 */
package lorviDex.meter;

import lorviDex.ber.BerCodec;
import lorviDex.buffer.ByteReader;
import lorviDex.channel.StreamChannel;
import lorviDex.device.DeviceInfo;
import lorviDex.framing.Frame;
import lorviDex.glow.GlowMessage;
import lorviDex.json.JsonObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.EmberConsole;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.*;

class MeterConnectionTest {
	/**
	 * Path prefix of the setting parameters that the tests read and write.
	 */
	static final String SETTING = "sonicview/meter_application/setting/";
	
	// Made before any connection: the console borrows its codec from a MeterConnection of its own.
	static EmberConsole console;
	/**
	 * Shared codec used by frame to encode hand-built messages the way the console encodes them.
	 */
	static BerCodec codec;
	
	final MeterConnection conn = new MeterConnection();
	/**
	 * Thread-safe collections, since the callbacks run on connection threads while the test thread
	 * polls them.
	 */
	final List<String> paths = new CopyOnWriteArrayList<>(), nodes = new CopyOnWriteArrayList<>();
	final Map<String, Object> values = new ConcurrentHashMap<>();
	final AtomicInteger packets = new AtomicInteger(), messages = new AtomicInteger();
	
	@BeforeAll
	static void startConsole() throws Exception {
		console = new EmberConsole(0);
		console.start();
		codec = EmberConsole.glowCodec();
	}
	
	MeterConnectionTest() {
		// The handler walks into every node it hears of, as an app's first walk would.
		conn.handler = new NodeHandler() {
			public void onPath(String path) { paths.add(path); }
			public void onNode(ParameterTree.Node node) {
				nodes.add(node.path());
				// Asks for the numeric path the tree now holds for this node, which continues the
				// walk one level down.
				conn.queryPath(conn.tree.pathOf(node.path()));
			}
		};
		conn.listener = new MeterListener() {
			public void onPacket(byte[] data, int length) { packets.incrementAndGet(); }
			public void onMessage(GlowMessage message) { messages.incrementAndGet(); }
			public void onValue(String path, Object value) { values.put(path, value); }
			public void onNode(ParameterTree.Node node) {}
		};
	}
	
	@Test
	void walksSetsPingsMetersAndDisconnectsAgainstTheConsole() throws Exception {
		// Transport and dispatcher both go to the console's port on the loopback address.
		conn.transport.host = conn.dispatcher.host = "127.0.0.1";
		conn.transport.port = conn.dispatcher.port = console.server.getLocalPort();
		conn.ipAddress = new DeviceInfo();
		conn.ipAddress.address = InetAddress.getLoopbackAddress();
		conn.start();
		conn.requestVersion();
		// The root identifier must be known before its numeric path can be queried.
		await(() -> conn.tree.index.find("sonicview") != null);
		conn.queryPath(conn.tree.pathOf("sonicview"));
		await(() -> paths.contains(SETTING + "sv_meter_rate") && conn.versionString != null);
		assertEquals("Ember console stand-in", conn.productName);
		assertEquals("1.0.0", conn.versionString);
		// Walking alone delivers no values to the listener.
		assertTrue(values.isEmpty());
		
		StreamChannel.state = 1;
		conn.setParameter(SETTING + "sv_meter_rta_ch_id", 5L);
		await(() -> values.containsKey(SETTING + "sv_meter_rta_ch_id"));
		assertEquals(5L, values.get(SETTING + "sv_meter_rta_ch_id"));
		assertEquals(5L, console.value(SETTING + "sv_meter_rta_ch_id"));
		// TCP keeps order, so the unknown path would have reached the console before the next one.
		final int requests = console.requests;
		conn.setParameter("sonicview/identity/nothing", 1L);
		conn.setParameter(SETTING + "sv_meter_rate", 25L);
		await(() -> values.containsKey(SETTING + "sv_meter_rate"));
		// Only the rate set raised the request count, so the unknown path never went out.
		assertEquals(requests + 1, console.requests);
		
		// The ping goes out raw on the transport, and the keep-alive timer's lastResponse changes
		// when the reply arrives.
		final long before = conn.keepAliveTimer.lastResponse;
		conn.transport.send(conn.keepAliveTimer.pingPayload());
		await(() -> conn.keepAliveTimer.lastResponse != before);
		await(() -> packets.get() > 0);
		
		conn.disconnect();
		// Disconnecting writes the local address into the console's disconnect parameter.
		await(() -> "127.0.0.1".equals(console.value(SETTING + "sv_meter_ip_disconnect")));
	}
	
	@Test
	void treeLearnsNumbersByIdentifierAndIgnoresUnknownParents() throws Exception {
		StreamChannel.state = 0;
		// A top-level node seen for the first time is held as pending and is not yet reported.
		conn.onFrame(frame(root(node(1, "sonicview"))));
		assertEquals(1, conn.tree.index.pending.size());
		assertTrue(nodes.isEmpty());
		// A known identifier takes the new number and is reported; an unknown parent number is ignored.
		conn.onFrame(frame(root(node(4, "sonicview"))));
		assertEquals(List.of("sonicview"), nodes);
		// Node 4, which carries no identifier, is matched by number to the known root, and its
		// version parameter is reported and stored as versionString. Node 9 is unknown, so its
		// child is ignored.
		conn.onFrame(frame(root(node(4, null, node(1, "identity", parameter(2, "version", "2.0"))), node(9, null, node(1, "lost")))));
		assertEquals(List.of("sonicview/identity/version"), paths);
		assertEquals("2.0", conn.versionString);
		assertArrayEquals(new int[] { 4, 1, 2 }, conn.tree.pathOf("sonicview/identity/version"));
		// Three frames give three messages.
		assertEquals(3, messages.get());
		
		StreamChannel.state = 1;
		// A qualified node addresses identity directly by [4, 1]; its version parameter arriving
		// with number 7 renumbers the path.
		final GlowMessage.RootElement moved = new GlowMessage.RootElement();
		moved.qualifiedNode = new GlowMessage.QualifiedNode();
		moved.qualifiedNode.path = new int[] { 4, 1 };
		moved.qualifiedNode.children.add(parameter(7, "version", "2.1"));
		conn.onFrame(frame(root(moved)));
		assertArrayEquals(new int[] { 4, 1, 7 }, conn.tree.pathOf("sonicview/identity/version"));
		assertEquals("2.1", values.get("sonicview/identity/version"));
		// With state 1 the new value reaches onValue, while versionString keeps 2.0.
		assertEquals("2.0", conn.versionString);
	}
	
	@Test
	void qualifiedParameterWithoutContentsLeavesTheRestOfItsFrame() throws Exception {
		StreamChannel.state = 1;
		final GlowMessage.RootElement bare = new GlowMessage.RootElement();
		bare.qualifiedParameter = new GlowMessage.QualifiedParameter();
		bare.qualifiedParameter.path = new int[] { 1 };
		// The parameter without contents is passed over, and the node after it in the same frame
		// still lands in pending. One message is counted and no value is delivered.
		conn.onFrame(frame(root(bare, node(1, "sonicview"))));
		assertEquals(1, conn.tree.index.pending.size());
		assertEquals(1, messages.get());
		assertTrue(values.isEmpty());
	}
	
	@Test
	void frameThatFailsToDecodeIsDroppedWhole() throws Exception {
		final Frame whole = frame(root(node(1, "a"), node(2, "b")));
		final byte[] bytes = whole.payload.toByteArray();
		// Cutting 3 bytes off makes decoding fail, so neither node is learned and no message is
		// counted.
		whole.payload = new ByteReader(Arrays.copyOf(bytes, bytes.length - 3));
		conn.onFrame(whole);
		assertTrue(conn.tree.index.pending.isEmpty());
		assertEquals(0, messages.get());
	}
	
	static Frame frame(GlowMessage message) throws Exception {
		final Frame frame = new Frame();
		// The message is put under the key Root and run through the schema to bytes, which the
		// Frame reads back.
		frame.payload = new ByteReader(codec.schema.encode(new JsonObject().put("Root", message.encode()), codec).toBytes());
		return frame;
	}
	
	static GlowMessage root(GlowMessage.Element... elements) {
		final GlowMessage message = new GlowMessage();
		for (GlowMessage.Element e : elements) {
			// Root elements passed in are reused so that their qualified fields stay; any other
			// element is wrapped in a new root, and its node is copied either way.
			final GlowMessage.RootElement r = e instanceof GlowMessage.RootElement ? (GlowMessage.RootElement) e : new GlowMessage.RootElement();
			r.node = e.node;
			message.elements.add(r);
		}
		return message;
	}
	
	static GlowMessage.Element node(int number, String identifier, GlowMessage.Element... children) {
		final GlowMessage.Element e = new GlowMessage.Element();
		e.node = new GlowMessage.Node();
		e.node.number = number;
		if (identifier != null) {
			e.node.contents = new GlowMessage.NodeContents();
			e.node.contents.identifier = identifier;
		}
		e.node.children.addAll(List.of(children));
		return e;
	}
	
	static GlowMessage.Element parameter(int number, String identifier, Object value) {
		final GlowMessage.Element e = new GlowMessage.Element();
		e.parameter = new GlowMessage.Parameter();
		e.parameter.number = number;
		e.parameter.contents = new GlowMessage.ParameterContents();
		e.parameter.contents.identifier = identifier;
		e.parameter.contents.value = new GlowMessage.Value();
		e.parameter.contents.value.value = value;
		return e;
	}
	
	static void await(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 100 times, 50 ms apart (about 5 seconds), then asserts once more so that a
		// timeout fails.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}
}
