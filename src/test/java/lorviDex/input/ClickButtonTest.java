/*
 * Drives ClickButton on the platform scheduler and checks that a quick press and release fires the
 * click listener, a held press only the long one, and a cancel neither.
 */
package lorviDex.input;

import static org.junit.jupiter.api.Assertions.assertEquals;

import lorviDex.platform.Platform;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

class ClickButtonTest {

	final List<String> fired = new ArrayList<>();
	final ClickButton button = new ClickButton(b -> fired.add("click"), b -> fired.add("long"));

	/** Touches arrive on the UI thread, where the timer fires too. */
	static void ui (Runnable action) throws Exception { Platform.instance.scheduler().submit(action).get(); }

	@Test
	void pressThenReleaseClicks () throws Exception {
		ui(button::press);
		ui(button::release);
		// Waits past the long-press delay so that any pending long click would have fired.
		Thread.sleep(700);
		assertEquals(List.of("click"), fired);
	}

	@Test
	void pressHeld660msLongClicksOnly () throws Exception {
		ui(button::press);
		Thread.sleep(700);
		ui(button::release);
		assertEquals(List.of("long"), fired);
	}

	@Test
	void cancelFiresNothing () throws Exception {
		ui(button::press);
		ui(button::cancel);
		Thread.sleep(700);
		ui(button::release);
		assertEquals(List.of(), fired);
	}
}
