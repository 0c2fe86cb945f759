package lorviDex.store;

/** A value that arrived for the store entry at a name. */
public final class StoreKey {
	public String name;
	public Object value;
}
