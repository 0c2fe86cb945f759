package lorviDex.state;

import lorviDex.appstate.AppStateListener;

/** Hears each new app state as an event, with the object that set it. */
public interface StateListener extends AppStateListener {
	void onEvent (StateChangeEvent event, Object value);

	@Override
	default void onAppStateChanged (lorviDex.appstate.AppState source, Object by) {
		onEvent(new StateChangeEvent(source.state), by);
	}
}
