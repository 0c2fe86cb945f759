package lorviDex.messaging;

import lorviDex.event.Listener;

/** Takes each message a reader completes. */
public interface MessageListener<T> extends Listener<T> {
	void handleMessage (T message);

	@Override
	default void onEvent (T event) { handleMessage(event); }
}
