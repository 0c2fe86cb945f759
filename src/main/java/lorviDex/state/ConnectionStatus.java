package lorviDex.state;

/** A remote instance's LinkStatus as its client reads it: the same constants in the same order (the handshake sends the ordinal). */
public enum ConnectionStatus {
	IDLE, CONNECTING, CONNECTED
}
