package lorviDex.routingmodel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** Routing groups in order; a list made with a loader takes its groups from it on each load. */
public final class GroupList<T> {
	private List<RoutingGroup<T>> groups = new ArrayList<>();
	private final Supplier<GroupList<T>> loader;

	public GroupList() { this(null); }

	public GroupList(Supplier<GroupList<T>> loader) { this.loader = loader; }

	public void load() { if (loader != null) groups = loader.get().groups; }

	public void addGroup(RoutingGroup<T> g) { groups.add(g); }

	public int groupCount() { return groups.size(); }

	public RoutingGroup<T> getGroup(int i) { return groups.get(i); }

	/** The first group of this kind, or null. */
	public RoutingGroup<T> findGroup(int kind) {
		for (RoutingGroup<T> g : groups) if (g.kind == kind) return g;
		return null;
	}

	/** One column per item of every group. */
	public int getColumnCount() {
		int n = 0;
		for (RoutingGroup<T> g : groups) n += g.items.size();
		return n;
	}
}
