/*
 * Runs WirelessScreen against a WirelessReceiver on port 2202. Every widget read and touch goes
 * through onUi, which runs a job on the platform scheduler and blocks for its result, and await
 * repeats a condition there every 20 ms for up to 5 s. The test connects twice and checks the
 * model, the channel rows and the RF bars each time. It then counts the vertices drawn for one row
 * and checks that an unresolvable host opens one dialog.
 */
package lorviDex.wireless;

import lorviDex.app.App;
import lorviDex.buttons.Button;
import lorviDex.input.TextField;
import lorviDex.platform.Platform;
import lorviDex.render.Renderer;
import org.junit.jupiter.api.Test;
import standin.WirelessReceiver;

import java.util.concurrent.Callable;

import static org.junit.jupiter.api.Assertions.*;

final class WirelessScreenTest {

	private static <T> T onUi (Callable<T> job) throws Exception {
		// Blocks the test thread until the job has run; get rethrows the job's failure wrapped in
		// an ExecutionException.
		return Platform.instance.scheduler().submit(job).get();
	}

	private static void await (Callable<Boolean> condition) throws Exception {
		// The deadline is checked only after the condition comes back false, so a condition that
		// is true on its first try never times out.
		for (long end = System.currentTimeMillis() + 5000; !onUi(condition); Thread.sleep(20))
			assertTrue(System.currentTimeMillis() < end, "timed out");
	}

	@Test
	void connectShowsModelChannelsAndMetersAndReportsBadHost () throws Exception {
		WirelessReceiver receiver = new WirelessReceiver(2202);
		new Thread(receiver::run).start();
		try {
			App app = new App();
			WirelessScreen screen = new WirelessScreen(app.screens);
			WirelessScreen.ConnectPanel panel = onUi(() -> {
				app.screens.show(screen);
				return (WirelessScreen.ConnectPanel)app.window.content;
			});
			assertEquals(2, panel.channels.size());
			TextField host = (TextField)panel.children.get(0);
			Button connect = (Button)panel.children.get(1);
			Callable<Void> click = () -> {
				connect.touchDown(0, 0, 0);
				connect.touchUp(0, 0, 0);
				return null;
			};

			for (int round = 0; round < 2; round++) {
				// The second Connect drops the first link and starts over on a new one.
				onUi(() -> { host.enter("127.0.0.1"); return click.call(); });
				await(() -> "UR4D".equals(panel.modelLabel.text));
				WirelessScreen.ChannelRow row = panel.channels.get(1);
				await(() -> "Vox2".equals(row.titleLabel.text) && "Gain: 24".equals(row.gainLabel.text)
					&& "80 %".equals(row.battery.text) && "45 %".equals(row.rfBars.get(0).text));
				assertEquals(2, row.rfBars.size());
				// Changes the receiver's RF data behind row 1's second bar, to 100 in the first
				// round and 85 in the second; the bar must then show 0 % and 45 %.
				receiver.rf[1][1] = 100 - round * 15;
				String shown = round == 0 ? "0 %" : "45 %";
				await(() -> row.rfBars.get(1).text.equals(shown));
			}
			// The title and the gain label each give one quad of 4 vertices.
			Renderer renderer = new Renderer();
			onUi(() -> { renderer.draw(panel.channels.get(1)); return null; });
			assertEquals(8, renderer.spriteBatch.vertices.count);

			// An address that cannot be resolved, written so that no lookup leaves this machine.
			onUi(() -> { host.enter("[no-such-host"); return click.call(); });
			await(() -> app.window.dialogs.size() == 1);
		} finally {
			// The receiver is closed even when an assertion fails, which frees port 2202.
			receiver.close();
		}
	}
}
