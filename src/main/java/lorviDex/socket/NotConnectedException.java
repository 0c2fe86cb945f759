package lorviDex.socket;

/** A send on a socket that is not open. */
public final class NotConnectedException extends Exception {
	public NotConnectedException (Throwable cause) { super(cause); }
}
