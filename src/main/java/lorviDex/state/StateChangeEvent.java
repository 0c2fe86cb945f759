package lorviDex.state;

/** A new app state, as a StateListener hears it. */
public final class StateChangeEvent {
	public final AppState state;

	public StateChangeEvent (AppState state) { this.state = state; }
}
