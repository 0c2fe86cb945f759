package lorviDex.session;

import lorviDex.api.ConsoleHolder;
import lorviDex.app.AppContext;
import lorviDex.app.DataModel;
import lorviDex.appstate.AppState;
import lorviDex.error.ApiException;
import lorviDex.errors.BaseException;
import lorviDex.feature.Feature;
import lorviDex.mixer.MixerInfo;
import lorviDex.state.Activity;
import lorviDex.state.LinkStatus;

/** The running app as its API and mirror clients see it: the console attached, its state and the selection. */
public class Session implements ConsoleHolder {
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

	/** Opens a console of this kind and shows it; null drops the console. */
	@Override
	public void setConsole(Feature feature) {
		try {
			attach(feature == null ? null : feature.open(null));
		} catch (BaseException e) {
			throw new ApiException(e.getMessage());
		}
	}

	/** The attached console's data model, null while none is. */
	@Override
	public DataModel getDataRoot() {
		AppContext<?> console = mixer;
		return console == null ? null : console.dataModel;
	}

	/** The attached console's kind and name, null while none is. */
	@Override
	public MixerInfo getMixerInfo() {
		AppContext<?> console = mixer;
		return console == null ? null : console.info;
	}
}
