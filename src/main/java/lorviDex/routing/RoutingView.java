package lorviDex.routing;

import lorviDex.app.ScreenManager;
import lorviDex.screens.Screen;
import lorviDex.tree.NodeList;

import java.util.ArrayList;
import java.util.List;

/** The routing page: a node tree for each side of the routing. */
public class RoutingView extends Screen {

    public final List<NodeList> trees = new ArrayList<>();

    public RoutingView (ScreenManager manager, int id) { super(manager, id); }

    public NodeList getNodes (int side) { return trees.get(side); }

    @Override
    public void create () { window.setTitle("Routing"); }
}
