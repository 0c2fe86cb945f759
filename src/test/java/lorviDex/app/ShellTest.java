/*
 * Checks App's screen handling and its dialogs: showing a screen creates it once and shows it each
 * time, and a dialog button runs its listener and then removes the dialog from the window.
 */
package lorviDex.app;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lorviDex.dialog.Dialog;
import lorviDex.dialogs.MessageDialog;
import lorviDex.panels.Panel;
import lorviDex.screens.Screen;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

class ShellTest {

	final App app = new App();
	final List<String> calls = new ArrayList<>();

	@Test
	void screenShowsItsContentInTheWindow () {
		Panel content = new Panel(app.window);
		Screen screen = new Screen(app.screens, 1) {
			public void create () {
				calls.add("create");
				window.setTitle("Title");
				window.setContent(content);
			}

			public void show () { calls.add("show"); }
		};
		// Shown twice: create runs only on the first show, show runs on both.
		app.screens.show(screen);
		app.screens.show(screen);
		assertEquals(List.of("create", "show", "show"), calls);
		assertSame(screen, app.getScreen());
		assertEquals("Title", app.window.title);
		assertSame(content, app.window.content);
		// The content gets a height of 800 from the window it is set into.
		assertEquals(800, content.height);
	}

	@Test
	void dialogButtonRunsItsListenerAndCloses () {
		Dialog dialog = new Dialog(app.window.getContext());
		dialog.setTitle("Delete");
		dialog.setMessage("Sure?");
		dialog.setPositiveButton("Yes", b -> calls.add("yes"));
		// A button may have no listener.
		dialog.setNegativeButton("No", null);
		dialog.show();
		assertEquals(List.of(dialog), app.window.dialogs);
		assertArrayEquals(new String[] {"Yes", "No"}, dialog.buttons);
		dialog.click(Dialog.POSITIVE);
		assertEquals(List.of("yes"), calls);
		assertTrue(app.window.dialogs.isEmpty());

		// MessageDialog.create gives a dialog that a positive click closes, like one built by
		// hand.
		Dialog message = MessageDialog.create(app.window, "Error", "Failed");
		message.show();
		assertEquals("Failed", app.window.dialogs.get(0).message);
		message.click(Dialog.POSITIVE);
		assertTrue(app.window.dialogs.isEmpty());
	}
}
