package lorviDex.transport;

/**
 * How a stream connects: ms a connect may take, and ms of silence after which it closes (0 never).
 */
public final class ConnectOptions {
	public final int timeout;
	public final long readTimeout;
	
	public ConnectOptions(final int timeout, final long readTimeout) {
		this.timeout = timeout;
		this.readTimeout = readTimeout;
	}
}
