package lorviDex.session;

import lorviDex.app.AppContext;
import lorviDex.appstate.AppState;
import lorviDex.state.Activity;
import lorviDex.state.LinkStatus;

/** The running app as its API and mirror clients see it: the console attached, its state and the selection. */
public class Session {
	/** Null while no console is attached. */
	public volatile AppContext<?> mixer;
	public final AppState bridge = new AppState();
	public final SelectionState selection = new SelectionState();

	/** Shows the console (null: none) to the clients, and clears the selection. */
	public void attach(AppContext<?> console) {
		mixer = bridge.model = console;
		selection.channel.set(-1, this);
		bridge.setState(console == null ? new lorviDex.state.AppState()
				: new lorviDex.state.AppState(LinkStatus.CONNECTED, Activity.CONNECTED), this);
	}
}
