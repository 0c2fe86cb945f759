package lorviDex.tree;

/** A node of a routing tree: a source or destination, with the groups below it. */
public final class Node {

	public final NodeList children = new NodeList();
}
