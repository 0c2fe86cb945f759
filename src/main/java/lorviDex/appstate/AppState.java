package lorviDex.appstate;

import lorviDex.app.AppContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the app's current state and the console it shows, and tells its listeners of each new state. */
public class AppState {
	/** The console attached; null while none is. */
	public volatile AppContext<?> model;
	public volatile lorviDex.state.AppState state = new lorviDex.state.AppState();
	public final List<AppStateListener> listeners = new CopyOnWriteArrayList<>();

	public void setState(lorviDex.state.AppState state, Object source) {
		this.state = state;
		for (AppStateListener l : listeners) l.onAppStateChanged(this, source);
	}
}
