package lorviDex.appstate;

/** Hears each change of the app state, with the object that made it. */
public interface AppStateListener {
	void onAppStateChanged(AppState source, Object by);
}
