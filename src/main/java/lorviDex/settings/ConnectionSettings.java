package lorviDex.settings;

/** Which console model a view connects and where its console is. */
public final class ConnectionSettings {
	public int model;
	public String host;
}
