package lorviDex.routingmodel;

import lorviDex.channel.Channel;

/** A source to route from: its id, as the assign parameters store it, and its name. */
public class RoutingItem {
	public final int id;
	private String name;
	public boolean selectable;

	public RoutingItem(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public static RoutingItem forChannel(int id, Channel channel) { return new RoutingItem(id, channel.getName()); }

	public String getName() { return name; }

	public void setName(String name) { this.name = name; }
}
