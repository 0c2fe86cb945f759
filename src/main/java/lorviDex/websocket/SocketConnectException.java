package lorviDex.websocket;

import lorviDex.errors.BaseException;

/** The socket to the server could not be opened or was refused. */
public class SocketConnectException extends BaseException {
	public SocketConnectException (String message) { super(message); }
}
