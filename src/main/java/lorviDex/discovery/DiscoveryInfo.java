package lorviDex.discovery;

/** What a discovery found of a device; sessions that were not found by discovery have none. */
public final class DiscoveryInfo {
}
