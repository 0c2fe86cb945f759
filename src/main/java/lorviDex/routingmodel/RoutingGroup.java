package lorviDex.routingmodel;

import java.util.ArrayList;
import java.util.List;

/** A titled group of routing items of one kind. */
public final class RoutingGroup<T> {
	public final String name;
	public final int kind;
	public final List<T> items = new ArrayList<>();

	public RoutingGroup(String name, int kind) {
		this.name = name;
		this.kind = kind;
	}
}
