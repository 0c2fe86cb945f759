package lorviDex.tree;

import lorviDex.control.ControlSpec;
import lorviDex.group.DataGroup;
import lorviDex.sources.SourceTable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One level of the console's value paths ("a/b/c"): the value there, if any, and the nodes below it. */
public final class DataNode {
	public final String path;
	private final DataGroup group, children;
	private ControlSpec<?> value;
	private final Map<String, DataNode> nodes = new LinkedHashMap<>();

	private DataNode(String path, DataGroup group) {
		this.path = path;
		this.children = new DataGroup(group);
		// The root lies in its own group.
		this.group = group == null ? children : group;
	}

	/**
	 * The tree of a table's values. A value that the console flags 1 is the app's own setting (such
	 * as the meter source), so the group it lies in is not exposed.
	 */
	public static DataNode of(SourceTable table) {
		DataNode root = new DataNode("", null);
		for (Map.Entry<String, ControlSpec<?>> e : table.getValues().entrySet()) {
			DataNode n = root;
			for (String name : e.getKey().split("/"))
				if (!name.isEmpty()) n = n.child(name);
			n.value = e.getValue();
			if ((table.getFlags(e.getValue()) & 1) != 0) n.group.exposed = false;
		}
		return root;
	}

	private DataNode child(String name) {
		return nodes.computeIfAbsent(name, k -> new DataNode(path.isEmpty() ? k : path + "/" + k, children));
	}

	/** Null when no node lies at the path. */
	public DataNode find(String path) {
		DataNode n = this;
		for (String name : path.split("/"))
			if (!name.isEmpty() && (n = n.nodes.get(name)) == null) return null;
		return n;
	}

	public ControlSpec<?> value() { return value; }

	/** The group the node lies in: its parent's. */
	public DataGroup group() { return group; }

	/** The nodes with a value at and below this one, leaving out those under a group that isn't exposed. */
	public List<DataNode> values() {
		List<DataNode> l = new ArrayList<>();
		if (value != null) l.add(this);
		if (children.exposed) for (DataNode n : nodes.values()) l.addAll(n.values());
		return l;
	}
}
