package lorviDex.routingmodel;

import java.util.List;

/** A routing grid: one row per destination name, one column per source of the group. */
public class RoutingMenu {
	public final GroupList<RoutingItem> group;
	public final List<String> names;

	public RoutingMenu(GroupList<RoutingItem> group, List<String> names) {
		this.group = group;
		this.names = names;
	}

	public record MenuOption(String name, int kind) {}

	public record MenuGroup(int id, String name) {}
}
