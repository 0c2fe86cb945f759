package lorviDex.routing;

/**
 * A kind of routing a console offers for a processor.
 */
public interface RoutingType {
}
