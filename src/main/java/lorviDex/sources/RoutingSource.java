package lorviDex.sources;

/** Something that offers routing sources to choose from. */
public interface RoutingSource {
}
