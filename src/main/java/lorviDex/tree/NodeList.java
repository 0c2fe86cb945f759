package lorviDex.tree;

import java.util.ArrayList;

/** The groups of a node tree's level. */
public final class NodeList extends ArrayList<NodeGroup> {
}
