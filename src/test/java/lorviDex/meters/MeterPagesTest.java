/*
 * Opens a MixerDevice with a set analog input count on a main screen and checks the meter pages
 * shown through the tile host: how channel strips are sized, how the saved channel type survives a
 * page switch, how I/O strips split into rows, how the RTA toggles between graph and spectrogram,
 * and what is shown when no analyser exists. The helpers read the window's TilePanel, click its
 * tiles and list the strips of its first child.
 */
package lorviDex.meters;

import lorviDex.app.App;
import lorviDex.context.DeviceContext;
import lorviDex.host.TileHost;
import lorviDex.init.InitConfig;
import lorviDex.main.MainScreen;
import lorviDex.mixer.device.MixerDevice;
import lorviDex.panels.Panel;
import lorviDex.platform.Platform;
import lorviDex.panels.TilePanel;
import lorviDex.selection.SourceSelection;
import lorviDex.strips.SourceStrip;
import lorviDex.widget.Widget;
import lorviDex.toggles.ToggleButton;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

final class MeterPagesTest {

	private final App app = new App();
	private final MixerDevice console = new MixerDevice(new DeviceContext());
	private TileHost pages;

	/**
	 * The console is set up and refreshed before the main screen opens it, so the pages are built
	 * from the chosen input count.
	 */
	private void open (int inputs) throws Exception {
		console.init(new InitConfig());
		console.config.analogInputCount = inputs;
		console.refresh();
		MainScreen main = new MainScreen(app.screens);
		app.screens.show(main);
		pages = main.open(console);
	}

	private TilePanel panel () { return (TilePanel)app.window.content; }

	/** Clicks the tile of the page added at this index. */
	private void tile (int index) { panel().tiles[index].listener.onClick(0); }

	/**
	 * The panel's first child is an overlay panel whose children are the channel strips.
	 */
	private List<Widget> overlay () { return ((Panel)panel().children.get(0)).children; }

	private List<Integer> strips () {
		List<Integer> sizes = new ArrayList<>();
		for (Widget strip : overlay()) sizes.add(((ChannelMeterPage.ChannelStrip)strip).cells.size());
		return sizes;
	}

	@Test
	void channelMetersShowThroughTheShellInStripsOfUpTo16 () throws Exception {
		open(40);
		assertEquals("Meters", app.window.title);
		assertEquals("Channels", app.window.subtitle);
		assertTrue(console.getConnection().getMeterControl().channelMeters.get());
		// 40 inputs fill strips of 16, 16 and 8, followed by a strip of 4; no strip holds more
		// than 16 cells.
		assertEquals(List.of(16, 16, 8, 4), strips());
		ChannelMeterPage.ChannelStrip first = (ChannelMeterPage.ChannelStrip)overlay().get(0);
		// No reading yet: the text, as the bar, keeps to the scale's floor.
		assertEquals("-60 dB", first.cells.get(0).levelA.text);
		assertEquals("-60 dB", first.cells.get(0).reductionA.text);
		console.channels[0].level.set(-6);
		// A reading of -6 raises the bar above zero and shows -6 dB as the peak hold.
		assertTrue(first.cells.get(0).levelA.level > 0);
		assertTrue(first.cells.get(0).peakHold.text.endsWith("-6 dB"));
	}

	@Test
	void channelTypeIsSavedAndRestoredAndHidingDropsTheLayout () throws Exception {
		open(16);
		ChannelMeterPage page = (ChannelMeterPage)pages.getCurrent();
		ChannelMeterPage.ChannelStrip old = (ChannelMeterPage.ChannelStrip)overlay().get(0);
		// Switching away saves channel type 0 under ct, and the hidden strip no longer follows
		// readings, so its level stays 0.
		tile(1);
		assertEquals(0, pages.getState(page).getInt("ct", -1));
		console.channels[0].level.set(-6);
		assertEquals(0, old.cells.get(0).levelA.level);
		// A channel type of 1 written into the saved state is used when the page is shown again,
		// giving strips of 8 and 1.
		pages.getState(page).putInt("ct", 1);
		tile(0);
		assertEquals(List.of(8, 1), strips());
		tile(1);
		assertEquals(1, pages.getState(page).getInt("ct", -1));
	}

	@Test
	void ioMetersSplitIntoTwoRowsAtHalfOfAllMeters () throws Exception {
		open(16);
		console.config.sources.clear();
		// Five sources of types 1, 3, 0, 5 and 6 replace the configured ones before the refresh.
		for (int type : new int[] {1, 3, 0, 5, 6}) console.config.sources.add(new SourceSelection(type));
		console.refresh();
		tile(1);
		assertEquals("I/O", app.window.subtitle);
		List<Widget> strips = panel().children;
		String rows = "";
		for (Widget w : strips) {
			SourceStrip s = (SourceStrip)w;
			// Brackets mark where a strip starts or ends a row, and the number is the strip's
			// meter count.
			rows += (s.start ? "[" : "") + s.children.size() + (s.end ? "]" : "") + " ";
		}
		// 30 meters: the top row takes 4 and 8, the 16 that pass 15 start the bottom one
		assertEquals("[4 8] [16 1 1] ", rows);
		// The third strip lies below the first, so the rows stack.
		assertTrue(strips.get(2).y > strips.get(0).y);
	}

	@Test
	void rtaShowsTheGraphOrTheSpectrogramAsSpecIsToggled () throws Exception {
		open(16);
		tile(2);
		assertEquals("RTA", app.window.subtitle);
		assertTrue(console.getConnection().getMeterControl().rta.get());
		List<Widget> children = panel().children;
		Widget graph = children.get(1), spectrogram = children.get(2);
		assertTrue(graph.visible);
		assertFalse(spectrogram.visible);
		ToggleButton spec = (ToggleButton)children.get(5);
		// Each click on the spec toggle swaps which of the graph and the spectrogram is visible.
		spec.listener.onClick(0);
		assertFalse(graph.visible);
		assertTrue(spectrogram.visible);
		// Waits for a no-op task on the platform scheduler before the second click.
		Platform.instance.scheduler().submit(() -> { }).get();
		spec.listener.onClick(0);
		assertTrue(graph.visible);
	}

	@Test
	void rtaWithoutAnAnalyserAsksForAFirmwareUpdate () throws Exception {
		open(16);
		console.rta = null;
		Widget before = app.window.content;
		tile(2);
		assertEquals("Please update your firmware to use this feature", app.window.status);
		// With no analyser, the tile only sets a status message and leaves the shown content as it
		// was.
		assertSame(before, app.window.content);
	}
}
