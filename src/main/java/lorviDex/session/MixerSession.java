package lorviDex.session;

import lorviDex.app.AppContext;
import lorviDex.discovery.DiscoveryInfo;
import lorviDex.json.JsonObject;
import lorviDex.sources.SourceTable;
import lorviDex.sync.SyncTask;
import lorviDex.target.ConnectionTarget;
import lorviDex.transport.Transport;

/**
 * A console session whose values another end fills over the client transport. Whoever starts it sets
 * console, the console model whose values the store takes in.
 */
public abstract class MixerSession<S extends SourceTable, C extends Transport<C>>
		implements Transport.Listener, SourceTable.Sender {
	public final C client;
	public S store;
	public AppContext<?> console;
	private SessionContext context;

	protected MixerSession (C client) { this.client = client; }

	/** The store takes in the console's values and sends their changes through this session; then the sync starts. */
	public void start (SessionContext c) {
		context = c;
		store.load(console.getSources());
		store.sender = this;
		syncTask().start();
	}

	@Override
	public abstract void send (byte[] bytes);

	public abstract DiscoveryInfo discoveryInfo ();

	public abstract SyncTask syncTask ();

	public abstract ConnectionTarget target ();

	public abstract void setBankCount (int banks);

	/** Stops following the sync; the other end is told. */
	public abstract void detach ();

	public abstract void setColour (String colour);

	/** The console settings the other end sent. */
	public abstract JsonObject loadSettings ();

	/** Tells the app that the session ended with this error. */
	protected final void reportError (String message) {
		if (context != null && context.listener != null) context.listener.onDisconnected(message, true);
	}

	@Override
	public void onConnectionLost (Transport<?> transport) { reportError("Connection lost"); }
}
