package lorviDex.transport;

import lorviDex.target.ConnectionTarget;

/** A server reached at a URL, such as a remote instance's WebSocket. */
public final class Endpoint extends ConnectionTarget.UrlTarget {
	public Endpoint (String url) { super(url); }
}
