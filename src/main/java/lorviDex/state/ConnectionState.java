package lorviDex.state;

/** What a remote instance reports of its link to its console. */
public final class ConnectionState {
	public final ConnectionStatus status;

	public ConnectionState (ConnectionStatus status) { this.status = status; }
}
