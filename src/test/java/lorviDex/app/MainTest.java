package lorviDex.app;

import lorviDex.channel.StreamChannel;
import lorviDex.hash.NodeHash;
import lorviDex.labels.Label;
import lorviDex.message.TinyIntMessage;
import lorviDex.meters.Meter;
import lorviDex.panels.Panel;
import lorviDex.platform.Platform;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.EmberConsole;
import standin.WingMixer;
import standin.WirelessReceiver;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.concurrent.Callable;

import static org.junit.jupiter.api.Assertions.*;

/** Each console from the start against its stand-in, talking to the program's API on 127.0.0.1. */
class MainTest {
	/**
	 * PHASE is a path read through the Ember and remote consoles; DELAY is read through the Wing,
	 * whose values the mixer keys by NodeHash.of(DELAY).
	 */
	static final String PHASE = "sonicview/channels/channel_1/phase", DELAY = ".1.in.set.dlyon";
	final HttpClient http = HttpClient.newHttpClient();
	/**
	 * JUnit fills this for the class's own tests, and ConsoleModelTest, which makes its own
	 * MainTest, sets it by hand.
	 */
	@TempDir Path dir;

	/**
	 * Prepends the data directory, so ("--port", "0") becomes ("--dir", dir, "--port", "0") and
	 * each instance keeps its licences and log in the temporary directory.
	 */
	Main start(String... args) throws Exception {
		String[] all = new String[args.length + 2];
		all[0] = "--dir";
		all[1] = dir.toString();
		System.arraycopy(args, 0, all, 2, args.length);
		return Main.start(all);
	}

	/**
	 * Removes all whitespace from the response, also inside strings, which is why expected errors
	 * read "Noconsoleconnected".
	 */
	String send(Main main, String method, String path, String body) throws Exception {
		return http.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + main.api.getPort() + path))
				.method(method, HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString())
			.body().replaceAll("\\s", "");
	}

	String value(Main main, String path) throws Exception { return send(main, "GET", "/console/data/get/" + path, ""); }

	/**
	 * Polls up to 100 times, 50 ms apart, about five seconds, then calls the condition once more
	 * inside assertTrue so a timeout fails the test; an exception from the condition fails it too.
	 */
	static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100 && !condition.call(); i++) Thread.sleep(50);
		assertTrue(condition.call());
	}

	@Test
	void withoutConsoleServesTheApiReloadsLicencesAndLogs() throws Exception {
		// A stored licence whose signature never verifies: reloaded, it is listed as invalid.
		Files.createDirectories(dir.resolve("licenses"));
		Files.writeString(dir.resolve("licenses/license_prod.lic"), "key=K1\nproduct=prod\nappType=desktop\nexpiry=0\nhwid=00\nsignature="
			+ Base64.getEncoder().encodeToString(new byte[256]) + "\n");
		Main main = start("--port", "0");
		assertEquals("{\"error\":\"Noconsoleconnected\"}", value(main, PHASE));
		assertEquals("K1", main.licenses.getInvalidLicenses().get(0).key);
		assertTrue(main.licenses.getActiveLicenses().isEmpty());
		assertTrue(Files.readString(dir.resolve("lorviDex.log")).contains("API on port " + main.api.getPort()));
		main.api.stop();
	}

	@Test
	void emberConsoleIsWalkedAndTakesTheApisValues() throws Exception {
		EmberConsole console = new EmberConsole(0);
		console.start();
		Main main = start("--port", "0", "--console", "ember", "--host", "127.0.0.1:" + console.server.getLocalPort());
		// The walk ends by reading the console's values into the model.
		await(() -> StreamChannel.state == 1);
		assertEquals("{\"value\":false,\"format\":\"val\"}", value(main, PHASE));
		send(main, "POST", "/console/data/set/" + PHASE, "{\"value\":true}");
		await(() -> Boolean.TRUE.equals(console.value(PHASE)));
		main.api.stop();
	}

	@Test
	void wingIsFoundAndItsValuesMeetTheApis() throws Exception {
		WingMixer mixer = new WingMixer(2222, 2222, "wing");
		try {
			// Pushed before start so the value is already set when the program finds the mixer.
			mixer.push(delay(1));
			Main main = start("--port", "0", "--console", "wing");
			await(() -> value(main, DELAY).equals("{\"value\":true,\"format\":\"val\"}"));
			send(main, "POST", "/console/data/set/" + DELAY, "{\"value\":false}");
			// The mixer holds the flag as an integer, so the API's false arrives as 0.
			await(() -> Integer.valueOf(0).equals(mixer.values.get(NodeHash.of(DELAY)).getValue()));
			// A second push after the API's write shows the mixer's changes still reach the model.
			mixer.push(delay(1));
			await(() -> value(main, DELAY).contains("true"));
			main.api.stop();
		} finally {
			mixer.close();
		}
	}

	static TinyIntMessage delay(int value) {
		TinyIntMessage m = new TinyIntMessage();
		m.hash = NodeHash.of(DELAY);
		m.value = value;
		return m;
	}

	@Test
	void remoteInstanceMirrorsTheFirstsConsole() throws Exception {
		EmberConsole console = new EmberConsole(0);
		console.start();
		// The first instance starts without --port; the second, with --console remote, mirrors it,
		// and writes cross both ways down to the EmberConsole.
		Main first = start("--console", "ember", "--host", "127.0.0.1:" + console.server.getLocalPort());
		try {
			await(() -> StreamChannel.state == 1);
			Main second = start("--port", "0", "--console", "remote");
			await(() -> value(second, PHASE).contains("false"));
			send(first, "POST", "/console/data/set/" + PHASE, "{\"value\":true}");
			await(() -> value(second, PHASE).contains("true"));
			send(second, "POST", "/console/data/set/" + PHASE, "{\"value\":false}");
			await(() -> value(first, PHASE).contains("false"));
			await(() -> Boolean.FALSE.equals(console.value(PHASE)));
			second.api.stop();
		} finally {
			first.api.stop();
		}
	}

	@Test
	void wirelessScreenShowsTheReceiversModelAndMeters() throws Exception {
		WirelessReceiver receiver = new WirelessReceiver(2202);
		new Thread(receiver::run).start();
		try {
			Main main = start("--port", "0", "--console", "wireless");
			Panel panel = (Panel)main.app.window.content;
			// The widgets are read on the platform scheduler while the test waits for the result,
			// so the UI is read on its own thread; indices 2 and 4 are positions in the screen's
			// panel.
			await(() -> Platform.instance.scheduler().<Boolean>submit(() -> "UR4D".equals(((Label)panel.children.get(2)).text)
				&& "45 %".equals(((Meter)((Panel)panel.children.get(4)).children.get(4)).text)).get());
			main.api.stop();
		} finally {
			receiver.close();
		}
	}
}
