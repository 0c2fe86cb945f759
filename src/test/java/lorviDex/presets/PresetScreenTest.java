/*
 * These tests walk a PresetScreen for channel 2 through the whole life of a preset: adding a named
 * preset, filtering the list by type tabs and loading the preset into the fader. It also covers
 * overwriting the preset from the long-click menu and deleting it after a confirmation. Dialogs
 * stack in app.window.dialogs, and top() casts the newest one to the type the next step expects.
 * click() taps a widget at its own position, and find() picks the first Label with the given text.
 */
package lorviDex.presets;

import static org.junit.jupiter.api.Assertions.*;

import lorviDex.app.App;
import lorviDex.context.MixerContext;
import lorviDex.control.ControlSpec;
import lorviDex.dialog.Dialog;
import lorviDex.dialogs.ConfirmDialog;
import lorviDex.dialogs.OptionsDialog;
import lorviDex.dialogs.TextInputDialog;
import lorviDex.init.InitConfig;
import lorviDex.json.JsonContext;
import lorviDex.labels.Label;
import lorviDex.messages.SessionMessage;
import lorviDex.mixer.MixerController;
import lorviDex.platform.Platform;
import lorviDex.presetdata.Preset;
import lorviDex.rows.Row;
import lorviDex.tables.TableView;
import lorviDex.ui.Metrics;
import lorviDex.widget.Widget;

import org.junit.jupiter.api.Test;

import java.util.List;

class PresetScreenTest {

	final App app = new App();
	final List<Dialog> dialogs = app.window.dialogs;

	static void click (Widget w) {
		w.touchDown(w.x, w.y, 0);
		w.touchUp(w.x, w.y, 0);
	}

	static Widget find (List<Widget> widgets, String text) {
		return widgets.stream().filter(w -> w instanceof Label && text.equals(((Label)w).text)).findFirst().orElseThrow();
	}

	<T> T top (Class<T> type) { return type.cast(dialogs.get(dialogs.size() - 1)); }

	@Test
	@SuppressWarnings("unchecked")
	void presetsAreAddedListedBySlotLoadedSavedAndDeleted () throws Exception {
		MixerController mixer = new MixerController(new MixerContext());
		mixer.init(new InitConfig());
		mixer.applySessionData(new SessionMessage(new JsonContext().parse("{\"faders\": [\"Kick\", \"Snare\"]}")));
		ControlSpec<Object> fader = (ControlSpec<Object>)mixer.getSources().getValues().get("Channel/2/fader");
		// The 32 passed here shows up as the preset's slot in the listed row.
		PresetScreen screen = new PresetScreen(app.window, mixer.channels[1], mixer, 32);
		screen.show();
		TableView<Row<Preset>> table = (TableView<Row<Preset>>)screen.children.stream()
			.filter(w -> w instanceof TableView).findFirst().orElseThrow();

		click(find(screen.menu.children, "Add"));
		TextInputDialog name = top(TextInputDialog.class);
		// A slash and a non-ASCII letter are refused, so the dialog stays on top and no preset is
		// added.
		name.field.enter("Bad/\u00e9");
		name.click(Dialog.POSITIVE);
		assertSame(name, top(TextInputDialog.class), "the name filters refuse it");
		name.field.enter("Loud");
		name.click(Dialog.POSITIVE);
		assertEquals(1, table.rows.size());
		Preset loud = table.rows.get(0).item;
		assertEquals(List.of("Loud", "Channel", "User", "32"),
			List.of(table.rows.get(0).cells[0], loud.getType(), table.rows.get(0).cells[2], "" + loud.getSlot()));

		// The EQ tab lists no rows; the Fader tab lists Loud again.
		click(find(screen.children, "EQ"));
		assertEquals(0, table.rows.size());
		Platform.instance.scheduler().submit(() -> { }).get();
		click(find(screen.children, "Fader"));
		assertEquals(1, table.rows.size());

		fader.set(10f);
		// A tap 1.5 row heights below the table's top opens the load confirmation for Loud.
		float rowY = table.y + Metrics.rowHeight * 1.5f;
		table.touchDown(table.x + 1, rowY, 0);
		table.touchUp(table.x + 1, rowY, 0);
		ConfirmDialog load = top(ConfirmDialog.class);
		assertEquals("Load preset Loud?", load.message);
		load.click(Dialog.POSITIVE);
		// Loading restores the 0 the fader had when Loud was added, and closes the screen.
		assertEquals(0f, fader.get());
		assertFalse(dialogs.contains(screen));

		// Overwriting stores 5, so loading after the reset to 0 brings 5 back.
		fader.set(5f);
		table.listener.onRowLongClick(0, table.rows.get(0));
		click(find(top(OptionsDialog.class).children, "Save"));
		assertEquals("Overwrite preset Loud?", top(ConfirmDialog.class).message);
		top(ConfirmDialog.class).click(Dialog.POSITIVE);
		fader.set(0f);
		table.listener.onRowClick(0, table.rows.get(0));
		top(ConfirmDialog.class).click(Dialog.POSITIVE);
		assertEquals(5f, fader.get());

		table.listener.onRowLongClick(0, table.rows.get(0));
		click(find(top(OptionsDialog.class).children, "Delete"));
		// Declining the delete confirmation keeps the row.
		top(ConfirmDialog.class).click(Dialog.NEGATIVE);
		assertEquals(1, table.rows.size());
		table.listener.onRowLongClick(0, table.rows.get(0));
		click(find(top(OptionsDialog.class).children, "Delete"));
		top(ConfirmDialog.class).click(Dialog.POSITIVE);
		assertEquals(0, table.rows.size());
	}
}
