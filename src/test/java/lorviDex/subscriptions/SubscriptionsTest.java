/*
 * Tests the API's value subscriptions in two ways. The first test connects a WebSocket client to
 * an app started against an EmberConsole; the second feeds JSON strings straight to a
 * SubscriptionHandler over a MixerDevice and records what its ValueSender is given. Text frames
 * from the socket collect in a queue, and expect drains that queue until a frame matches, so
 * unrelated frames such as state pushes do not fail a test. The first test reads a value, sets it
 * over HTTP and over the socket, and checks that the console stored it; the second checks error
 * bodies and that close stops further value sends.
 */
package lorviDex.subscriptions;

import lorviDex.api.ApiServer;
import lorviDex.app.Main;
import lorviDex.channel.StreamChannel;
import lorviDex.context.DeviceContext;
import lorviDex.init.InitConfig;
import lorviDex.json.JsonObject;
import lorviDex.mixer.device.MixerDevice;
import lorviDex.sending.ValueSender;
import lorviDex.session.Session;
import lorviDex.state.Activity;
import lorviDex.state.AppState;
import lorviDex.state.LinkStatus;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.EmberConsole;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

/** A WebSocket client's value reads, writes and subscriptions. */
class SubscriptionsTest {
	/**
	 * Both are console value paths placed after the /console/data/get or /console/data/set prefix
	 * that each request builds.
	 */
	static final String PHASE = "sonicview/channels/channel_1/phase", FADER = "sonicview/channels/channel_1/fader";
	final HttpClient http = HttpClient.newHttpClient();
	/**
	 * The WebSocket listener's thread fills this queue and expect drains it on the test thread;
	 * the blocking queue hands frames across.
	 */
	final BlockingQueue<String> frames = new LinkedBlockingQueue<>();
	@TempDir Path dir;

	/** Waits for the frame, skipping others. */
	void expect(String frame) throws Exception {
		// Each poll waits up to 5 s, so a matching frame must arrive within 5 s of the frame
		// before it. All whitespace is stripped before comparing, which is why the expected
		// strings have no spaces, e.g. Pathnotfound.
		for (String f; (f = frames.poll(5, TimeUnit.SECONDS)) != null; ) if (f.replaceAll("\\s", "").equals(frame)) return;
		fail("No frame " + frame);
	}

	@Test
	void aClientReadsIsToldOfChangesAndSetsFromTheStart() throws Exception {
		EmberConsole console = new EmberConsole(0);
		console.start();
		Main main = Main.start(new String[] {"--dir", dir.toString(), "--port", "0", "--console", "ember", "--host", "127.0.0.1:" + console.server.getLocalPort()});
		// Polls up to 100 × 50 ms = 5 s for StreamChannel.state to reach 1, and goes on either
		// way.
		for (int i = 0; i < 100 && StreamChannel.state != 1; i++) Thread.sleep(50);
		// The walk's end reads the values: a set before the console has answered those reads races with them.
		for (int seen = -1; seen != console.requests; Thread.sleep(300)) seen = console.requests;
		WebSocket ws = http.newWebSocketBuilder().buildAsync(URI.create("ws://127.0.0.1:" + main.api.getPort() + "/"), new WebSocket.Listener() {
			final StringBuilder text = new StringBuilder();

			// A text message can arrive in several parts, so parts are joined until last is true
			// and only the whole frame is queued. request(1) asks for the next message; without it
			// the listener receives nothing more.
			public CompletionStage<?> onText(WebSocket s, CharSequence part, boolean last) {
				text.append(part);
				if (last) {
					frames.add(text.toString());
					text.setLength(0);
				}
				s.request(1);
				return null;
			}
		}).get(5, TimeUnit.SECONDS);
		// Template for the reply to a get or set of PHASE: %s takes the boolean, so format(value,
		// false) gives a body of value false with format val.
		String value = "{\"path\":\"/console/data/get/" + PHASE + "\",\"body\":{\"value\":%s,\"format\":\"val\"}}";
		ws.sendText("{\"path\":\"/console/data/get/" + PHASE + "\"}", true);
		expect(String.format(value, false));
		// A set made through HTTP must also arrive on the subscribed socket as a frame, not only
		// in the HTTP reply.
		assertTrue(http.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + main.api.getPort() + "/console/data/set/" + PHASE))
				.POST(HttpRequest.BodyPublishers.ofString("{\"value\":true}")).build(), HttpResponse.BodyHandlers.ofString()).body().contains("true"));
		expect(String.format(value, true));
		ws.sendText("{\"path\":\"/console/data/set/" + PHASE + "\",\"body\":{\"value\":false}}", true);
		expect(String.format(value, false));
		// The socket's set can be answered before the console holds the value, so this polls the
		// console for up to 5 s.
		for (int i = 0; i < 100 && !Boolean.FALSE.equals(console.value(PHASE)); i++) Thread.sleep(50);
		assertEquals(false, console.value(PHASE));
		ws.sendText("{\"path\":\"/nothing\"}", true);
		expect("{\"path\":\"/nothing\",\"body\":{\"error\":\"Pathnotfound:/nothing\"}}");
		// A state change on the session's bridge is pushed to the socket as an /app/state frame
		// with an empty data object.
		main.session.bridge.setState(new AppState(LinkStatus.CONNECTING, Activity.IDLE), this);
		expect("{\"path\":\"/app/state\",\"body\":{\"status\":\"CONNECTING\",\"activity\":\"IDLE\",\"data\":{}}}");
		main.api.stop();
	}

	@Test
	void errorsAnswerWithTheApisBodyAndCloseEndsTheSubscriptions() throws Exception {
		MixerDevice device = new MixerDevice(new DeviceContext());
		device.init(new InitConfig());
		Session session = new Session();
		session.attach(device);
		List<Object> sent = new CopyOnWriteArrayList<>();
		// Errors reach sendData, and only the first value of the error field is recorded. Values
		// reach sendValue and are recorded as path, format and value joined by spaces.
		SubscriptionHandler handler = new SubscriptionHandler(new ValueSender() {
			public void sendValue(String path, String type, Object value) { sent.add(path + " " + type + " " + value); }

			public void sendData(JsonObject data) { sent.add(data.getObject("body").get("error").values.get(0)); }
		});
		handler.api = new ApiServer(session);
		// In order, the unknown path and the non-numeric "x" give the two recorded errors, and
		// each of the two norm-format gets of FADER records 0.9.
		handler.handle("{\"path\":\"/console/data/get/sonicview/nothing\"}");
		handler.handle("{\"path\":\"/console/data/set/" + FADER + "?format=norm\",\"body\":{\"value\":\"x\"}}");
		handler.handle("{\"path\":\"/console/data/get/" + FADER + "?format=norm\"}");
		handler.handle("{\"path\":\"/console/data/get/" + FADER + "?format=norm\"}");
		// Setting 10 is recorded once as norm 1.0 although FADER was read twice, so a repeated get
		// adds no second subscription. The set to -90 after close records nothing.
		device.getSources().getValues().get(FADER).setValue(10f, this);
		handler.close();
		device.getSources().getValues().get(FADER).setValue(-90f, this);
		assertEquals(List.of("No data found at path", "Not a number: x", FADER + " norm 0.9", FADER + " norm 0.9", FADER + " norm 1.0"), sent);
	}
}
