package lorviDex.event;

/**
 * Receives events of one type, such as each packet a PacketReader completes.
 */
public interface Listener<T> {
    void onEvent(T event);
}
