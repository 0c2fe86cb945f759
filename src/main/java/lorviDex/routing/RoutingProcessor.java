package lorviDex.routing;

/** A console's routing between its inputs, channels and outputs. */
public interface RoutingProcessor {
}
