/*
 * These tests check what SnapshotFactory's ModuleUi provides: menu items, input and output pages
 * for bank 0 only, a stereo strip view and a snapshot channel panel, but no panel provider and no
 * layout. click() finds the Button with the given text among a menu's children and taps it.
 */
package lorviDex.snapshotmodule;

import static org.junit.jupiter.api.Assertions.*;

import lorviDex.app.App;
import lorviDex.buttons.Button;
import lorviDex.hosts.ModuleHost;
import lorviDex.menubars.MenuBar;
import lorviDex.menus.Menu;
import lorviDex.modules.ModuleUi;
import lorviDex.pages.Page;
import lorviDex.pair.PortPair;
import lorviDex.screens.Screen;
import lorviDex.snapshotpanels.SnapshotChannelPanel;
import lorviDex.snapshotpanels.SnapshotOutputPage;
import lorviDex.snapshotstrips.SnapshotStripView;

import org.junit.jupiter.api.Test;

class SnapshotFactoryTest {

	final App app = new App();

	static void click (Menu menu, String text) {
		Button item = (Button)menu.children.stream().filter(w -> text.equals(((Button)w).text)).findFirst().orElseThrow();
		item.touchDown(0, 0, 0);
		item.touchUp(0, 0, 0);
	}

	@Test
	void uiGivesTheSnapshotsMenuBankZeroPagesStripViewAndPanelAndNoLayout () {
		SnapshotFactory module = new SnapshotFactory();
		ModuleUi ui = module.createUi(new ModuleHost(app, module));
		// A screen registered as "snapshot setup" sets the title "Setup" when it is created, which
		// is how the Setup menu item is seen to open it.
		Screen setup = new Screen(app.screens, 61) {
			public void create () { window.setTitle("Setup"); }
		};
		app.pages.register("snapshot setup", setup);
		MenuBar bar = ui.createMenuBar(app.window);
		click(bar.mainMenu, "Snapshots");
		// The Snapshots item leaves the window title empty.
		assertEquals("", app.window.title);
		click(bar.extraMenu, "Setup");
		assertEquals("Setup", app.window.title);

		PortPair<String> port = PortPair.of("Stage", 1);
		Page<?> input = ui.createInputPages(port, 0).create(app.window);
		input.onShow();
		assertEquals("Stage", app.window.title);
		assertEquals("Inputs", app.window.subtitle);
		assertTrue(ui.createOutputPages(port, 0).create(app.window) instanceof SnapshotOutputPage);
		// Bank 1 gets neither input nor output pages.
		assertNull(ui.createInputPages(port, 1));
		assertNull(ui.createOutputPages(port, 1));

		assertTrue(((SnapshotStripView)ui.createStripView(app.window, true, 48000)).stereoOutput);
		assertTrue(ui.createChannelPanel(app.window) instanceof SnapshotChannelPanel);
		assertNull(ui.getPanelProvider());
		assertNull(ui.getLayoutProvider().createLayout(null, app.window));
	}
}
