/*
 * Keeps the app context it is given, the only state of this selector over channels.
 */
package lorviDex.sync;

import lorviDex.app.AppContext;
import lorviDex.channel.Channel;
import lorviDex.selection.Selector;

/** Selects among the app's channels. */
public final class SyncSelector implements Selector<Channel> {
	private final AppContext<?> app;

	public SyncSelector(AppContext<?> app) { this.app = app; }
}
