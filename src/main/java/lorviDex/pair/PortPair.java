package lorviDex.pair;

/** A named entry of a port list and the number it stands for. */
public final class PortPair<T> {
	public final T name;
	public final int value;

	private PortPair(T name, int value) {
		this.name = name;
		this.value = value;
	}

	public static <T> PortPair<T> of(T name, int value) { return new PortPair<>(name, value); }
}
