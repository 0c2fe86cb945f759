package lorviDex.transport;

/**
 * A connection to one device, started and ended by the app.
 */
public abstract class Client<T extends Client<T>> {
	
	public abstract void start();
	
	public abstract void disconnect();
}
