package lorviDex.screens;

import lorviDex.app.ScreenManager;
import lorviDex.context.UiContext;

/** One screen of the app. create fills the window (title, content) the first time it is shown. */
public abstract class Screen {

	public final ScreenManager manager;
	public final int id;
	/** The app's window */
	protected final UiContext window;

	protected Screen (ScreenManager manager, int id) {
		this.manager = manager;
		this.id = id;
		window = manager.app.window;
	}

	public abstract void create ();

	public void show () { }
}
