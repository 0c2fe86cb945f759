package lorviDex.meter;

import lorviDex.glow.GlowMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The console's tree as far as it has been seen: identifiers and the numbers the console gives
 * them. Top-level nodes are queued in index.pending as the console announces them.
 */
public final class ParameterTree {
	
	public interface Callback {
		/** A parameter was seen; change holds it as the console sent it. */
		void onNodeUpdate(Node node, GlowMessage.Element change);
		
		/** A node was seen or took a new number. */
		void onNode(Node node);
	}
	
	public static final class Node {
		public final Node parent;
		public int number;
		public String identifier;
		public final List<Node> children = new CopyOnWriteArrayList<>();
		
		public Node(final Node parent) {
			this.parent = parent;
		}
		
		public String path() {
			return this.parent == null ? this.identifier : this.parent.path() + "/" + this.identifier;
		}
	}
	
	public static final class Index {
		/** The top-level nodes in the order they were announced; a walk queries each. */
		public final List<Node> pending = new CopyOnWriteArrayList<>();
		
		public Node find(final String identifier) {
			return ParameterTree.find(this.pending, identifier);
		}
		
		public Node find(final int number) {
			return ParameterTree.find(this.pending, number);
		}
	}
	
	public final Index index = new Index();
	private final Callback callback;
	
	public ParameterTree(final Callback callback) {
		this.callback = callback;
	}
	
	public void nodeChanged(final Node node) {
		this.callback.onNode(node);
	}
	
	/** The numbers of a path of identifiers, or null while a part of it is unknown. */
	public int[] pathOf(final String path) {
		final String[] ids = path.split("/");
		final int[] numbers = new int[ids.length];
		List<Node> level = this.index.pending;
		for (int i = 0; i < ids.length; i++) {
			final Node node = find(level, ids[i]);
			if (node == null) {
				return null;
			}
			numbers[i] = node.number;
			level = node.children;
		}
		return numbers;
	}
	
	public Node nodeFor(final GlowMessage.QualifiedParameter parameter) {
		return this.resolve(parameter.path);
	}
	
	/** Children of a node that is not known are ignored. */
	public void applyQualifiedNode(final GlowMessage.QualifiedNode node) {
		final Node target = this.resolve(node.path);
		if (target != null) {
			this.apply(node.children, target, this.callback);
		}
	}
	
	public void applyChildren(final GlowMessage.Node node, final Node parent, final Callback callback) {
		this.apply(node.children, parent, callback);
	}
	
	/**
	 * A child is matched by identifier when the console names it, else by number, and takes the
	 * number the console gives. A new child is added only when it is named.
	 */
	private void apply(final List<GlowMessage.Element> children, final Node parent, final Callback callback) {
		for (final GlowMessage.Element e : children) {
			if (e.node == null && e.parameter == null) {
				continue;
			}
			final int number = e.node != null ? e.node.number : e.parameter.number;
			final GlowMessage.NodeContents contents = e.node != null ? e.node.contents : e.parameter.contents;
			final String identifier = contents == null ? null : contents.identifier;
			Node child = identifier != null ? find(parent.children, identifier) : find(parent.children, number);
			if (child == null) {
				if (identifier == null) {
					continue;
				}
				child = new Node(parent);
				child.identifier = identifier;
				parent.children.add(child);
			}
			child.number = number;
			if (e.node != null) {
				callback.onNode(child);
				this.apply(e.node.children, child, callback);
			}
			else {
				callback.onNodeUpdate(child, e);
			}
		}
	}
	
	private Node resolve(final int[] path) {
		List<Node> level = this.index.pending;
		Node node = null;
		for (final int number : path) {
			node = find(level, number);
			if (node == null) {
				return null;
			}
			level = node.children;
		}
		return node;
	}
	
	private static Node find(final List<Node> nodes, final String identifier) {
		for (final Node node : nodes) {
			if (node.identifier.equals(identifier)) {
				return node;
			}
		}
		return null;
	}
	
	private static Node find(final List<Node> nodes, final int number) {
		for (final Node node : nodes) {
			if (node.number == number) {
				return node;
			}
		}
		return null;
	}
}
