package lorviDex.notices;

import lorviDex.context.UiContext;
import lorviDex.platform.Platform;

import java.util.concurrent.TimeUnit;

/** Short messages on a window's status line, which clear themselves. */
public final class Notices {
	private Notices () { }

	/** Shows the text for 2 seconds, or 4 with a length other than 0, unless another text takes its place. */
	public static void show (UiContext screen, String text, int length) {
		screen.setStatus(text);
		Platform.instance.scheduler().schedule(() -> {
			if (text.equals(screen.status)) screen.setStatus("");
		}, length == 0 ? 2 : 4, TimeUnit.SECONDS);
	}
}
