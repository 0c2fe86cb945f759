package lorviDex.errors;

import lorviDex.websocket.HandshakeException;

/** A wait for a connection's progress ran out; for a socket client that is a missing handshake. */
public final class TimeoutException extends HandshakeException {
	public TimeoutException (String message) { super(message); }
}
