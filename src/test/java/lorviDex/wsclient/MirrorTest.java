/*
 * Starts an ApiServer over a Session and connects a ClientSession to it by WebSocket on loopback,
 * so a client console mirrors a served one. Before each test, both consoles are opened from the
 * registered KIND model and given an action recorder and a scenes list; tests that need it attach
 * the server to the session. connect returns the DeviceInfo once ConnectionHandler.begin has
 * returned, and mirror starts the session and waits up to 10 s for a complete sync. serverMirror
 * finds the MirrorHandler the server holds for the client among the bridge listeners.
 */
package lorviDex.wsclient;

import lorviDex.api.ApiServer;
import lorviDex.app.AppContext;
import lorviDex.context.DeviceContext;
import lorviDex.control.ControlList;
import lorviDex.control.ControlSpec;
import lorviDex.curve.ChannelCurve;
import lorviDex.device.DeviceInfo;
import lorviDex.feature.FeatureRegistry;
import lorviDex.handler.Handler;
import lorviDex.init.InitConfig;
import lorviDex.json.JsonObject;
import lorviDex.mixer.device.MixerDevice;
import lorviDex.packet.Packet;
import lorviDex.packet.PacketHeader;
import lorviDex.packet.ServerInfoPacket;
import lorviDex.packet.StringPacket;
import lorviDex.remote.ClientSession;
import lorviDex.remote.ConnectionHandler;
import lorviDex.remote.MessageCodec;
import lorviDex.remote.MixerListener;
import lorviDex.remote.SocketClient;
import lorviDex.session.Session;
import lorviDex.session.SessionContext;
import lorviDex.settings.DeviceSettings;
import lorviDex.state.Activity;
import lorviDex.state.AppState;
import lorviDex.state.ConnectionState;
import lorviDex.state.LinkStatus;
import lorviDex.sync.SyncListener;
import lorviDex.sync.SyncTask;
import lorviDex.transport.Endpoint;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.*;

/** Two instances on loopback: a served Ember+ console model and a client that mirrors it. */
class MirrorTest {
	/**
	 * Registered before each test, so each KIND.open call builds a fresh, initialized MixerDevice
	 * through console.
	 */
	static final FeatureRegistry.Model KIND = new FeatureRegistry.Model(5, "Console", MirrorTest::console);
	static final String FADER = "sonicview/channels/channel_1/fader", MARK = "sonicview/channels/channel_2/fader";
	final Session session = new Session();
	final ApiServer api = new ApiServer(session);
	final ControlList<String> serverList = new ControlList<>(), clientList = new ControlList<>();
	final List<Object[]> execs = new CopyOnWriteArrayList<>();
	final List<String> errors = new CopyOnWriteArrayList<>();
	AppContext<?> server, client;

	static AppContext<?> console() throws Exception {
		MixerDevice d = new MixerDevice(new DeviceContext());
		d.init(new InitConfig());
		// Channel 1 gets a curve so the detach step can check that its value reaches the client.
		d.channels[0].primaryCurve = new ChannelCurve();
		return d;
	}

	static void until(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 100 × 50 ms = 5 s, then asserts once more.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(50);
		assertTrue(condition.getAsBoolean());
	}

	@SuppressWarnings("unchecked")
	static <T> ControlSpec<T> spec(AppContext<?> c, String path) { return (ControlSpec<T>) c.getSources().getValues().get(path); }

	@BeforeEach
	void start() throws Exception {
		FeatureRegistry.instance().register(KIND);
		server = KIND.open(null);
		client = KIND.open(null);
		// An anonymous subclass with a public layout field set to 3; the client reads it back
		// through loadSettings under the name layout.
		server.settings = new DeviceSettings() { public int layout = 3; };
		server.getSources().addAction(execs::add);
		client.getSources().addAction(args -> { });
		server.getSources().addList("scenes", serverList);
		client.getSources().addList("scenes", clientList);
		// Port 0 lets the system pick a free port, which is read back through getPort.
		api.start(0);
	}

	@AfterEach
	void stop() throws Exception { api.stop(); }

	DeviceInfo connect() {
		DeviceInfo[] got = new DeviceInfo[1];
		ConnectionHandler h = new ConnectionHandler(new SocketClient(), new JsonObject());
		h.listener = new Handler.Listener() {
			public void onConnected(DeviceInfo info) { got[0] = info; }
			public void onFailed(String reason) { fail(reason); }
		};
		// got is read right after this call, so begin must have reported connected or failed
		// before it returns. theConnectionWaitsForTheServerToAttachAConsole relies on begin
		// blocking until a console is attached.
		h.begin(new Endpoint("ws://127.0.0.1:" + api.getPort()));
		return got[0];
	}

	/** Starts the client's session and waits for its sync. */
	ClientSession mirror(DeviceInfo info) throws Exception {
		ClientSession s = (ClientSession) info.session;
		CompletableFuture<Boolean> synced = new CompletableFuture<>();
		// The listener is added before start so that a sync which finishes quickly is not missed.
		s.syncTask().addListener(new SyncListener() {
			public void onSyncFinished(SyncTask task, boolean complete) { synced.complete(complete); }
		});
		s.console = client;
		SessionContext context = new SessionContext();
		context.listener = (reason, error) -> errors.add(reason);
		s.start(context);
		assertTrue(synced.get(10, TimeUnit.SECONDS));
		return s;
	}

	MirrorHandler serverMirror() {
		return (MirrorHandler) session.bridge.listeners.stream().filter(l -> l instanceof MirrorHandler).findFirst().orElse(null);
	}

	@Test
	void clientMirrorsTheServedConsole() throws Exception {
		session.attach(server);
		DeviceInfo info = connect();
		assertEquals("Console", info.name);
		assertEquals("Console", info.model);
		ClientSession s = mirror(info);
		assertEquals(3, s.loadSettings().get("layout").asInt());

		// the names of the values the client receives from here on
		List<String> received = new CopyOnWriteArrayList<>();
		// The new listener records the name of each StringPacket and still forwards every packet
		// and connection change to the session, so mirroring keeps working.
		s.client.listener = new MixerListener() {
			public void onPacket(Packet p) {
				if (p instanceof StringPacket) received.add(((StringPacket) p).name);
				s.onPacket(p);
			}
			public void onConnectionChanged(ConnectionState details) { s.onConnectionChanged(details); }
			public void onHandshake(ServerInfoPacket packet) { }
		};
		ControlSpec<Float> serverFader = spec(server, FADER), clientFader = spec(client, FADER);
		serverFader.set(-10f);
		until(() -> clientFader.get() == -10f);
		// Cleared once the server's set has arrived. Afterwards only MARK may appear, which shows
		// the client's own set of FADER is not echoed back to it.
		received.clear();
		clientFader.set(-20f);
		until(() -> serverFader.get() == -20f);
		spec(server, MARK).set(-5f);
		until(() -> received.contains(MARK));
		assertEquals(List.of(MARK), received);
		// a packet framed in brackets, as the client's own codec frames them, is read too
		StringPacket bracketed = new StringPacket(new PacketHeader());
		bracketed.name = FADER;
		bracketed.setValue(-30f);
		// Sends a bracket-framed packet straight over the server's socket to the client.
		serverMirror().connection.connection.sendText(new MessageCodec.BracketCodec().encode(bracketed.encode()));
		until(() -> clientFader.get() == -30f);

		// An action run on the client's store must run on the server with its arguments unchanged.
		s.store.execute(0, new Object[] {"scene", 4});
		until(() -> !execs.isEmpty());
		assertArrayEquals(new Object[] {"scene", 4}, execs.get(0));

		// These four edits leave one item, c, on the server, and the client must end with the same
		// single item.
		serverList.add(0, "a");
		serverList.add(1, "b");
		serverList.set(1, "c");
		serverList.remove(0);
		until(() -> clientList.size() == 1 && "c".equals(clientList.get(0)));

		MirrorHandler mirror = serverMirror();
		// Fires the latency timer's timeout directly instead of waiting for the timer.
		mirror.latencyTimer.listener.timeout();
		// the handler sets the smoothed latency first, then the interval it gives
		until(() -> mirror.throttle.skipInterval >= 1);
		assertTrue(mirror.throttle.smoothedLatency > 0);

		// The curve value is assigned directly, and the client is expected to hold 7 after the
		// detach.
		server.channels[0].primaryCurve.value = 7;
		s.detach();
		until(() -> client.channels[0].primaryCurve.value == 7);

		assertFalse(mirror.subscriptions.isEmpty());
		s.client.close();
		// the server drops the mirror from its listeners, then clears its subscriptions
		until(() -> serverMirror() == null && mirror.subscriptions.isEmpty());
		// the detach's type 7 started the throttle; the closed client stops it
		AtomicInteger ticks = new AtomicInteger();
		mirror.throttle.timer.listener = ticks::incrementAndGet;
		// With the timer's listener now counting, 200 ms with no tick shows the throttle timer has
		// stopped.
		Thread.sleep(200);
		assertEquals(0, ticks.get());
	}

	@Test
	void aMalformedAddressFailsAtOnceWithItsReason() {
		String[] reason = new String[1];
		ConnectionHandler h = new ConnectionHandler(new SocketClient(), new JsonObject());
		h.listener = new Handler.Listener() {
			public void onConnected(DeviceInfo info) { }
			public void onFailed(String r) { reason[0] = r; }
		};
		h.begin(new Endpoint("ws://127.0.0.1:" + api.getPort() + "/a b"));
		// The space makes the address malformed. The failure reason contains the bad path and is
		// reported before begin returns.
		assertTrue(reason[0].contains("/a b"), reason[0]);
	}

	@Test
	void aLostMixerBecomesTheSessionError() throws Exception {
		session.attach(server);
		mirror(connect());
		MirrorHandler mirror = serverMirror();
		// Setting the bridge to CONNECTING must reach the client as the lost-connection error and
		// clear the mirror's subscriptions. The default state set afterwards must give the
		// closed-connection error.
		session.bridge.setState(new AppState(LinkStatus.CONNECTING, Activity.IDLE), this);
		until(() -> !errors.isEmpty());
		assertEquals(List.of("Remote instance lost connection to mixer"), errors);
		assertTrue(mirror.subscriptions.isEmpty());
		session.bridge.setState(new AppState(), this);
		until(() -> errors.size() == 2);
		assertEquals("Remote instance closed connection to mixer", errors.get(1));
	}

	@Test
	void theConnectionWaitsForTheServerToAttachAConsole() throws Exception {
		// connect runs on another thread because begin does not return while the server has no
		// console attached.
		CompletableFuture<DeviceInfo> info = CompletableFuture.supplyAsync(this::connect);
		Thread.sleep(500);
		assertFalse(info.isDone());
		session.attach(server);
		assertEquals("Console", info.get(5, TimeUnit.SECONDS).name);
	}
}
