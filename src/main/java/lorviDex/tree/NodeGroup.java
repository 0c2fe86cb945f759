package lorviDex.tree;

import java.util.ArrayList;
import java.util.List;

/** A group of nodes. */
public final class NodeGroup {

	public final List<Object> items = new ArrayList<>();
}
