package lorviDex.app;

import lorviDex.screens.Screen;

import java.util.HashSet;
import java.util.Set;

/** Shows the app's screens in its window, one at a time. */
public final class ScreenManager {

	public final App app;
	/** The first screen shown: the app's home, which stays while other screens come and go */
	Screen home;
	private final Set<Screen> created = new HashSet<>();

	public ScreenManager (App app) { this.app = app; }

	/** Creates the screen the first time it is shown, then shows it. */
	public void show (Screen screen) {
		if (created.add(screen)) screen.create();
		if (home == null) home = screen;
		screen.show();
	}
}
