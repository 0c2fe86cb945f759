package lorviDex.errors;

import lorviDex.websocket.SocketConnectException;

/** A connection could not be made, or was given up. */
public final class ConnectionException extends SocketConnectException {
	public ConnectionException (String message) { super(message); }
}
