package lorviDex.buffers;

/** A fixed number of slots for the newest items, the oldest giving way. */
public final class RingBuffer<T> {

	public final T[] slots;

	public RingBuffer (T[] slots) { this.slots = slots; }
}
