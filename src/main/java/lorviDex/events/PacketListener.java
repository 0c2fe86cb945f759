package lorviDex.events;

import lorviDex.event.Listener;

/** Takes each packet a reader completes. */
public interface PacketListener<T> extends Listener<T> {
	void onPacket (T packet);

	@Override
	default void onEvent (T event) { onPacket(event); }
}
