package lorviDex.udp;

/** A connect was cut short because the link was closed meanwhile. */
public final class CancelledException extends RuntimeException {
}
