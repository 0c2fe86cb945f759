package lorviDex.connection;

import lorviDex.udp.NetworkException;

/** A link to a device could not be opened. */
public final class ConnectionException extends NetworkException {
    public ConnectionException(String message) {
        super(message);
    }
}
