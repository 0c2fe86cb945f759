package lorviDex.websocket;

import lorviDex.errors.BaseException;

/** The server answered no handshake in time. */
public class HandshakeException extends BaseException {
	public HandshakeException (String message) { super(message); }
}
