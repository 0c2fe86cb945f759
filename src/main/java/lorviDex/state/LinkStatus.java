package lorviDex.state;

/** Whether the app is linked to a console. */
public enum LinkStatus {
	DISCONNECTED, CONNECTING, CONNECTED
}
