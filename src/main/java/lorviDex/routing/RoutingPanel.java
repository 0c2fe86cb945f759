package lorviDex.routing;

import lorviDex.tree.NodeList;

/** The routing panel service: its node tree. */
public class RoutingPanel {

    public final NodeList nodes = new NodeList();
}
