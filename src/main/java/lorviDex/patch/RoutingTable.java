package lorviDex.patch;

/** A console's fixed patch of inputs to channels; consoles that route freely have none. */
public class RoutingTable {
}
