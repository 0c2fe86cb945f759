package lorviDex.util;

/** The two ports, such as send and receive, of one link. */
public final class PortPair<T> {
	public final T first, second;

	public PortPair(T first, T second) {
		this.first = first;
		this.second = second;
	}
}
