/*
 * These tests check how RemoteMixer connects to an ApiServer on local port 8888. A served
 * console's fader value must come through the socket, a server with no console is reported with a
 * label, and a closed port gives a "Connection failed" dialog. show() starts the server only when
 * asked, opens the screen, polls until a dialog appears or the given condition holds, and stops
 * the server on every path. Label text is found through ImageLoader's private texture map, read by
 * reflection.
 */
package lorviDex.remote;

import lorviDex.api.ApiServer;
import lorviDex.app.App;
import lorviDex.app.AppContext;
import lorviDex.connection.ForwardingConnection;
import lorviDex.console.ConsoleView;
import lorviDex.context.DeviceContext;
import lorviDex.control.ControlSpec;
import lorviDex.feature.FeatureRegistry;
import lorviDex.images.ImageLoader;
import lorviDex.init.InitConfig;
import lorviDex.mixer.device.MixerDevice;
import lorviDex.session.Session;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.*;

/** RemoteMixer against an instance on 127.0.0.1:8888, where it connects. */
class RemoteMixerTest {
	final App app = new App();
	final Session session = new Session();

	/**
	 * Checks up to 100 times, 50 ms apart (about 5 seconds), then asserts the condition once more
	 * so a timeout fails the test.
	 */
	static void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(50);
		assertTrue(condition.getAsBoolean());
	}

	/** Whether a label was given the text: labels show text as the image loaded under it. */
	boolean shown(String text) {
		try {
			Field f = ImageLoader.class.getDeclaredField("textures");
			f.setAccessible(true);
			return ((Map<?, ?>) f.get(app.resources().imageLoader)).containsKey(text);
		}
		catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	void show(boolean serve, BooleanSupplier shown) throws Exception {
		ApiServer api = new ApiServer(session);
		// Without serve nothing listens on 8888, which is how the refused-connection case arises.
		if (serve) api.start(8888);
		try {
			app.screens.show(new RemoteMixer(app));
			assertEquals("Connecting...", app.window.status);
			// Any dialog also ends the wait, so a failure stops the polling early instead of
			// running out the time.
			until(() -> !app.window.dialogs.isEmpty() || shown.getAsBoolean());
		}
		finally {
			api.stop();
		}
	}

	void show(boolean serve) throws Exception { show(serve, () -> shown("Remote not connected to mixer")); }

	@SuppressWarnings("unchecked")
	static ControlSpec<Float> fader(AppContext<?> c) {
		return (ControlSpec<Float>) c.getSources().getValues().get("sonicview/channels/channel_1/fader");
	}

	@Test
	void aServedConsoleIsMirroredThroughTheSocket() throws Exception {
		// Registers a model with id 6 named "Served" whose factory builds and inits a fresh
		// MixerDevice.
		FeatureRegistry.Model kind = new FeatureRegistry.Model(6, "Served", () -> {
			MixerDevice d = new MixerDevice(new DeviceContext());
			d.init(new InitConfig());
			return d;
		});
		FeatureRegistry.instance().register(kind);
		AppContext<?> served = kind.open(null);
		// The fader is set to -10 on the served side before attaching, so seeing -10 in the remote
		// console shows that the value came through the socket.
		fader(served).set(-10f);
		session.attach(served);
		show(true, () -> app.window.content instanceof ConsoleView view && view.console != null
				&& Float.valueOf(-10f).equals(fader(view.console).get()));
		assertTrue(app.window.dialogs.isEmpty());
		assertEquals("Served", app.mixerHolder.get().getName());
		assertInstanceOf(ForwardingConnection.class, app.mixerHolder.get().getConnection());
	}

	@Test
	void aServerWithoutConsoleIsReported() throws Exception {
		show(true);
		assertTrue(shown("Remote not connected to mixer"));
		// A server without a console leaves no mixer in the holder.
		assertNull(app.mixerHolder.get());
	}

	@Test
	void aRefusedConnectionShowsTheError() throws Exception {
		show(false);
		assertEquals("Connection failed", app.window.dialogs.get(0).title);
		assertTrue(app.window.dialogs.get(0).message.contains("refused"), app.window.dialogs.get(0).message);
	}
}
