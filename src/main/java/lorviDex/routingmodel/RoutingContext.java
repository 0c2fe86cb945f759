package lorviDex.routingmodel;

/** Where a routing choice was made. */
public class RoutingContext {
}
