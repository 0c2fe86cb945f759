package lorviDex.udp;

/** A socket could not be opened, connected or written. */
public class NetworkException extends RuntimeException {
  public NetworkException(String message) { super(message); }
}
