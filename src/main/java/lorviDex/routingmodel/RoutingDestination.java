package lorviDex.routingmodel;

import lorviDex.channel.Channel;
import lorviDex.control.ControlSpec;

/** An output to route to: the parameter holding its source's id, its channel if any, and its label. */
public class RoutingDestination {
	public final ControlSpec<Integer> assign;
	public final Channel channel;
	public final String label;

	public RoutingDestination(ControlSpec<Integer> assign, Channel channel, String label) {
		this.assign = assign;
		this.channel = channel;
		this.label = label;
	}
}
