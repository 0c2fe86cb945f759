/*
 * Drives the HTTP API end to end. Each test starts an ApiServer over a session holding a freshly
 * initialized MixerDevice, sends real requests over loopback, and checks both the JSON answers and
 * the console values behind them. send keeps the last response, so error can check its status and
 * body together. The tests cover value reads and writes in two formats, error texts, channel
 * selection, scene and preset recall with their progress states, static files and the state
 * bridge.
 */
package lorviDex.api;

import lorviDex.context.DeviceContext;
import lorviDex.control.ControlSpec;
import lorviDex.feature.Feature;
import lorviDex.init.InitConfig;
import lorviDex.mixer.device.MixerDevice;
import lorviDex.params.ParameterStore;
import lorviDex.session.Session;
import lorviDex.state.Activity;
import lorviDex.state.AppState;
import lorviDex.state.LinkStatus;
import org.devcore.app.api.dto.AppStateDto;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

class ApiServerTest {
	/**
	 * Channel 1's fader level and its first dynamics type setting, used across several tests.
	 */
	static final String FADER = "sonicview/channels/channel_1/fader", DYN = "sonicview/channels/channel_1/dyn1/dyn1_type";
	final HttpClient http = HttpClient.newHttpClient();
	/**
	 * JUnit Jupiter makes a new instance per test by default, so each test gets its own session
	 * and console.
	 */
	final Session session = new Session();
	ApiServer server;
	MixerDevice console;
	/**
	 * Set by send and read by error, so error always checks the most recent request.
	 */
	HttpResponse<String> last;

	@BeforeEach
	void start() throws Exception {
		console = new MixerDevice(new DeviceContext());
		console.init(new InitConfig());
		session.attach(console);
		server = new ApiServer(session);
		// The server is started with port 0, and every request reads the port back through
		// getPort().
		server.start(0);
	}

	@AfterEach
	void stop() throws Exception { server.stop(); }

	String send(String method, String path, String body) throws Exception {
		// The body is compacted before comparison. For example, "{\n  \"value\": 0.0\n}" loses
		// each newline with its indent, then "\": " becomes "\":", giving {"value":0.0}.
		last = http.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.getPort() + path))
				.method(method, HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString());
		// the server indents its JSON
		return last.body().replaceAll("\n *", "").replace("\": ", "\":");
	}

	String get(String path) throws Exception { return send("GET", path, ""); }

	/**
	 * Reads the console's own value at a path, bypassing the API, to confirm what a request
	 * changed.
	 */
	Object value(String path) { return console.getSources().getValues().get(path).get(); }

	void error(int status, String message) {
		assertEquals(status, last.statusCode(), last.body());
		// Applies the same compaction as send, so the whole body must be exactly
		// {"error":"message"}.
		assertEquals("{\"error\":\"" + message + "\"}", last.body().replaceAll("\n *", "").replace("\": ", "\":"));
	}

	@Test
	void dataApiReadsAndSetsTheConsolesValues() throws Exception {
		assertTrue(get("/console/data/categories").contains("\"stereo_in\""));
		assertTrue(get("/console/information").contains("\"label\":\"Aux\",\"stereo\":false"), last.body());
		assertTrue(get("/console/data/sendTargets").contains("\"label\":\"Aux\""), last.body());
		assertTrue(get("/console/data/paths").contains("\"" + FADER + "\""));
		assertTrue(get("/console/data/definitions/" + FADER).contains("\"min\":-90.0,\"max\":10.0,\"unit\":\"dB\""), last.body());
		assertTrue(get("/console/data/definitions2/sonicview/channels/channel_1/dyn1").contains("\"Expander\""), last.body());
		// The fader starts at 0.0 dB.
		assertEquals("{\"value\":0.0,\"format\":\"val\"}", get("/console/data/get/" + FADER));
		// In norm the fader's range of -90 to 10 maps 0 dB to (0 + 90) / 100 = 0.9.
		assertEquals("{\"value\":0.9,\"format\":\"norm\"}", get("/console/data/get/" + FADER + "?format=norm"));
		// an int setting takes the nearest choice; a level stays within its range
		assertEquals("{\"value\":2,\"format\":\"val\"}", send("POST", "/console/data/set/" + DYN, "{\"value\":1.7}"));
		assertEquals(2, value(DYN));
		// A norm of 3 is held to 1.0, which puts the fader at its maximum of 10 dB.
		assertEquals("{\"value\":1.0,\"format\":\"norm\"}", send("POST", "/console/data/set/" + FADER + "?format=norm", "{\"value\":3}"));
		assertEquals(10f, value(FADER));
		// With async=true the answer has an empty body and status 200, and the test expects the
		// value already set when the answer arrives.
		assertEquals("", send("POST", "/console/data/set/" + FADER + "?async=true", "{\"value\":-20.5}"));
		assertEquals(200, last.statusCode());
		assertEquals(-20.5f, value(FADER));
	}

	@Test
	void dataApiErrors() throws Exception {
		get("/console/data/get/sonicview/nothing");
		// A path with no node gives this message, while a node without a value gives the next one.
		error(400, "No data found at path");
		get("/console/data/get/sonicview/channels");
		error(400, "Path exists has no value assigned");
		get("/console/data/get/" + FADER + "?format=dB");
		error(400, "Could not access value: Unknown format: dB");
		ControlSpec<Integer> meter = console.parameters.create("sonicview/meter/rta_ch", 0);
		ParameterStore.register(meter);
		// A value marked with flag 1 in the source table is refused on get and left out of the
		// path list.
		console.sourceTable().setFlags(meter, 1);
		get("/console/data/get/sonicview/meter/rta_ch");
		error(400, "Path not exposed");
		assertFalse(get("/console/data/paths").contains("rta_ch"));
		// Once the console is detached, categories are still served but paths need a console.
		session.attach(null);
		assertTrue(get("/console/data/categories").contains("\"channel\""));
		get("/console/data/paths");
		error(400, "No console connected");
	}

	@Test
	void channelSelection() throws Exception {
		get("/console/channel/selected");
		// A new session has no selected channel.
		error(400, "No channel selected");
		assertEquals("{\"index\":2,\"name\":\"Ch 3\",\"type\":0}", send("POST", "/console/channel/select/2", ""));
		assertEquals(2, session.selection.channel.get());
		assertEquals("{\"index\":2,\"name\":\"Ch 3\",\"type\":0}", get("/console/channel/selected"));
		// Names are matched after URL decoding, so "Aux%202" selects Aux 2 at absolute index 21.
		assertTrue(send("POST", "/console/channel/select/Aux%202", "").startsWith("{\"index\":21,"), last.body());
		send("POST", "/console/channel/select/30", "");
		error(400, "Index out of bounds");
		send("POST", "/console/channel/select/Nope", "");
		error(400, "Channel not found");
		// The two failed selects leave the earlier selection in place.
		assertEquals(21, session.selection.channel.get());
	}

	@Test
	void scenesAndPresets() throws Exception {
		String scopes = get("/console/scene/scopes");
		assertTrue(scopes.contains("\"name\":\"Routing\"") && scopes.contains("\"name\":\"Dynamics\""), scopes);
		// The scope list must not contain "Other".
		assertFalse(scopes.contains("Other"));
		String scene = get("/console/scene");
		// The scene body is the console's value map under data.values, which later recalls send
		// back edited.
		assertTrue(scene.startsWith("{\"data\":{\"values\":{") && scene.contains("\"" + FADER + "\":0.0"), scene);

		// the recall waits for the console to take the fader, so a second one comes while it runs
		CountDownLatch taking = new CountDownLatch(1), done = new CountDownLatch(1);
		List<AppState> states = new CopyOnWriteArrayList<>();
		// Records each state the recall reports, and releases done once the activity returns to
		// CONNECTED.
		session.bridge.listeners.add((source, by) -> {
			states.add(source.state);
			if (source.state.activity == Activity.CONNECTED) done.countDown();
		});
		console.getSources().getValues().get(FADER).addListener((v, by) -> {
			try {
				// Blocks the fader change for up to 5 s until taking is released, so the first
				// recall stays running.
				taking.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) { }
		});
		// The unknown path sonicview/gone should produce a warning, not an error.
		String recall = scene.replace("\"" + FADER + "\":0.0", "\"" + FADER + "\":-5.0,\"sonicview/gone\":1")
				.replace("\"sonicview/channels/channel_2/mute\":false", "\"sonicview/channels/channel_2/mute\":true");
		send("POST", "/console/scene/recall", recall);
		assertEquals(200, last.statusCode());
		while (states.isEmpty()) Thread.sleep(10);
		// This second recall arrives while the first is still blocked on the fader. The assertion
		// below expects its channel 3 mute to stay false.
		send("POST", "/console/scene/recall", scene.replace("\"sonicview/channels/channel_3/mute\":false", "\"sonicview/channels/channel_3/mute\":true"));
		taking.countDown();
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertEquals(-5f, value(FADER));
		assertEquals(true, value("sonicview/channels/channel_2/mute"));
		assertEquals(false, value("sonicview/channels/channel_3/mute"));
		assertEquals(Activity.SCENE_RECALL, states.get(0).activity);
		// The state just before the final CONNECTED one reports progress "100".
		assertEquals("100", states.get(states.size() - 2).data.get("prg").values.get(0).toString());
		assertEquals(Activity.CONNECTED, states.get(states.size() - 1).activity);
		assertEquals("{\"errors\":[],\"warnings\":[\"Unknown path: sonicview/gone\"]}", get("/console/scene/recall/errors"));

		// channel 1's fader and dynamics onto channel 4, not its name
		String preset = send("POST", "/console/preset", "{\"src\":{\"index\":0},\"scope\":48}");
		assertTrue(preset.contains("\"fader\":-5.0") && !preset.contains("label"), preset);
		send("POST", "/console/preset/recall", preset.replace("\"index\":0", "\"index\":3"));
		// Waits up to 100 × 20 ms = 2 s for the preset to reach channel 4's fader.
		for (int i = 0; i < 100 && !Float.valueOf(-5f).equals(value("sonicview/channels/channel_4/fader")); i++) Thread.sleep(20);
		assertEquals(-5f, value("sonicview/channels/channel_4/fader"));
	}

	@Test
	void recallOfDataThatFailsToLoadIsRefused() throws Exception {
		// A scene whose data holds no values is refused, and the refusal is also stored as the
		// last recall's error.
		send("POST", "/console/scene/recall", "{\"data\":{}}");
		error(400, "No values");
		assertEquals("{\"errors\":[\"No values\"],\"warnings\":[]}", get("/console/scene/recall/errors"));
		// A preset recall with empty data is refused with the same message.
		send("POST", "/console/preset/recall", "{\"data\":{},\"scope\":48,\"channel\":{\"index\":3}}");
		error(400, "No values");
	}

	@Test
	void staticFilesAndCrashTest() throws Exception {
		assertTrue(get("/").contains("<h1>lorviDex API</h1>"));
		assertEquals("text/html", last.headers().firstValue("Content-Type").orElse(""));
		get("/x..y");
		// A path containing ".." is refused before any file lookup.
		error(404, "Invalid path: /x..y");
		get("/nothing.js");
		error(404, "Path not found: /nothing.js");
		get("/app/crashtest");
		error(500, "Crash test triggered");
		// After the forced 500 the server must still answer 200 on a plain request; this bypasses
		// send, so last keeps the crash response.
		assertEquals(200, http.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.getPort() + "/console/data/categories")).build(),
				HttpResponse.BodyHandlers.ofString()).statusCode());
	}

	@Test
	void appStateBridgeHandsOnStateStatusAndConsole() throws Exception {
		List<Object> consoles = new CopyOnWriteArrayList<>(), sources = new CopyOnWriteArrayList<>();
		// The bridge reports each console it is given to the consoles list, which the last
		// assertion checks.
		AppStateBridge bridge = new AppStateBridge(console.dataModel, consoles::add);
		session.bridge.listeners.add(bridge);
		CountDownLatch heard = new CountDownLatch(1);
		bridge.state.addListener((v, by) -> {
			sources.add(by);
			heard.countDown();
		});
		session.bridge.setState(new AppState(LinkStatus.CONNECTED, Activity.SCENE_RECALL).with("prg", 40), this);
		assertTrue(heard.await(5, TimeUnit.SECONDS));
		AppStateDto dto = (AppStateDto) bridge.state.get();
		assertEquals(Activity.SCENE_RECALL, dto.activity);
		// The source given to setState reaches the state's listener unchanged.
		assertEquals(List.of(this), sources);
		bridge.onStatus(2, this);
		assertFalse(bridge.connected.get());
		// onStatus(2) clears connected and onStatus(1) sets it again.
		bridge.onStatus(1, this);
		assertTrue(bridge.connected.get());
		Feature kind = () -> 7;
		bridge.console.set(kind);
		// Setting the console hands it to the bridge's callback exactly once.
		assertEquals(List.of(kind), consoles);
	}
}
