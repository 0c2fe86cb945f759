package lorviDex.refresh;

import lorviDex.app.App;

/**
 * Brings what the app shows up to date; each kind of console adds what it shows.
 */
public abstract class Refresher {

	protected final App app;

	protected Refresher (App app) { this.app = app; }

	public void refresh () { }
}
