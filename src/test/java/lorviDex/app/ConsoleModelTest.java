package lorviDex.app;

import lorviDex.channel.StreamChannel;
import lorviDex.dynamics.DynamicsModule;
import lorviDex.state.LinkStatus;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.EmberConsole;
import standin.WingMixer;

import java.nio.file.Path;

import static lorviDex.app.MainTest.await;
import static org.junit.jupiter.api.Assertions.*;

/** The console model as the API shows it: one value per path, names, gains, the model and the link's end. */
class ConsoleModelTest {
	static final String CH1 = "sonicview/channels/channel_1/", GAIN = "sonicview/inputs/analog_in_1/analog_gain";
	final MainTest t = new MainTest();
	@TempDir Path dir;

	@BeforeEach
	void dir() { t.dir = dir; }

	@Test
	void emberModelFollowsTheConsoleUntilItsLinkEnds() throws Exception {
		EmberConsole console = new EmberConsole(0);
		console.start();
		Main main = t.start("--port", "0", "--console", "ember", "--host", "127.0.0.1:" + console.server.getLocalPort());
		try {
			await(() -> StreamChannel.state == 1);
			// Channel 1's label is the module's, with its rules; its pan is its fader's balance.
			String label = "/console/data/set/" + CH1 + "user_module_label";
			assertEquals("{\"value\":\"\",\"format\":\"val\"}", t.send(main, "POST", label, "{\"value\":\"SixteenCharsLong\"}"));
			t.send(main, "POST", label, "{\"value\":\"Kick\"}");
			DynamicsModule strip = (DynamicsModule)main.session.mixer.strips.get(0);
			assertSame(strip.fader.balance, strip.pan.balance);
			assertTrue(t.send(main, "POST", "/console/channel/select/Kick", "").contains("\"index\":0,\"name\":\"Kick\""));
			t.send(main, "POST", "/console/data/set/" + GAIN + "?format=norm", "{\"value\":0.5}");
			assertEquals("{\"value\":30.0,\"format\":\"val\"}", t.value(main, GAIN));
			assertTrue(t.send(main, "GET", "/console/information", "").contains("\"model\":\"Emberconsolestand-in\""));
			// The stream closes as when the console goes away.
			StreamChannel.closeAll();
			await(() -> t.value(main, CH1 + "phase").equals("{\"error\":\"Noconsoleconnected\"}"));
		} finally {
			main.api.stop();
		}
	}

	@Test
	void wingStoppedLeavesConnected() throws Exception {
		WingMixer mixer = new WingMixer(2222, 2222, "wing");
		try {
			Main main = t.start("--port", "0", "--console", "wing");
			await(() -> main.session.mixer != null);
			// The Wing labels only its buses: an input is named by its number alone.
			assertTrue(t.send(main, "POST", "/console/channel/select/0", "").contains("\"index\":0,\"name\":\"1\""));
			mixer.close();
			await(() -> main.session.bridge.state.status != LinkStatus.CONNECTED);
			assertEquals("{\"error\":\"Noconsoleconnected\"}", t.value(main, MainTest.DELAY));
			main.api.stop();
		} finally {
			mixer.close();
		}
	}
}
