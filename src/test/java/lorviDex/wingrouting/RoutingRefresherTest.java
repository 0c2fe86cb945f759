package lorviDex.wingrouting;

import lorviDex.app.App;
import lorviDex.routing.RoutingPanel;
import lorviDex.routing.RoutingView;
import lorviDex.tree.Node;
import lorviDex.tree.NodeGroup;
import lorviDex.tree.NodeList;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class RoutingRefresherTest {

	/** A tree two nodes deep whose lowest group holds the given item. */
	private static NodeList tree (Object leaf) {
		NodeList top = new NodeList();
		NodeGroup g = new NodeGroup();
		Node n = new Node();
		NodeGroup below = new NodeGroup();
		below.items.add(leaf);
		n.children.add(below);
		g.items.add(n);
		top.add(g);
		return top;
	}

	// A walk that reaches the lowest group meets an item that is no node.
	@Test
	void walksTheViewsAndThePanelsTreesDownToTheirLeaves () {
		App app = new App();
		RoutingRefresher r = new RoutingRefresher(app);
		r.refresh();

		RoutingView view = new RoutingView(app.screens, 90);
		view.trees.add(tree(new Node()));
		app.pages.register("routing", view);
		RoutingPanel panel = new RoutingPanel();
		panel.nodes.addAll(tree(new Node()));
		app.services.put(RoutingPanel.class, panel);
		r.refresh();

		panel.nodes.addAll(tree("not a node"));
		assertThrows(ClassCastException.class, r::refresh);
		panel.nodes.clear();
		view.trees.set(0, tree("not a node"));
		assertThrows(ClassCastException.class, r::refresh);
	}
}
