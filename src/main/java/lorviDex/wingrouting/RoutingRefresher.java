/*
 * After the base refresh, walks the node trees of the routing page and of a registered
 * RoutingPanel.
 */
package lorviDex.wingrouting;

import lorviDex.app.App;
import lorviDex.refresh.Refresher;
import lorviDex.routing.RoutingPanel;
import lorviDex.routing.RoutingView;
import lorviDex.tree.Node;
import lorviDex.tree.NodeGroup;
import lorviDex.tree.NodeList;

public final class RoutingRefresher extends Refresher {


  public RoutingRefresher(App app) { super(app); }


  @Override
  public void refresh() {
    super.refresh();
    // Either source may be absent, and each one is skipped when null.
    RoutingView r = (RoutingView) app.pages.find("routing");
    if (r != null) collectRoutes(r.getNodes(0));
    RoutingPanel mx = app.services.get(RoutingPanel.class);
    if (mx != null) collectRoutes(mx.nodes);
  }


  // Walks the node tree recursively.
  private static void collectRoutes(NodeList cs) {
    for (int i = 0; i < cs.size(); i++) {
      NodeGroup g = cs.get(i);
      // Recurses into each item's children, casting every item to Node.
      for (int j = 0; j < g.items.size(); j++) collectRoutes(((Node) g.items.get(j)).children);
    }
  }


}
