package lorviDex.subscriptions;

import lorviDex.sending.ValueSender;

/**
 * The values one API client subscribed to. The API takes no subscriptions over WebSocket (its text
 * frames carry only the mirror's packets), so close has none to drop.
 */
public final class SubscriptionHandler {
	public SubscriptionHandler (ValueSender sender) { }

	public void close () { }
}
