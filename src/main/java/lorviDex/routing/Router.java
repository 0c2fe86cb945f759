package lorviDex.routing;

import lorviDex.dynamics.DynamicsRoutes;
import lorviDex.layout.ModuleLayout;

/** Routes a plug-in's modules by the given routes, over the layout its modules share. */
public final class Router<P> {
    public final P plugin;
    public final DynamicsRoutes routes;
    public final ModuleLayout layout;

    public Router(P plugin, DynamicsRoutes routes, ModuleLayout layout) {
        this.plugin = plugin;
        this.routes = routes;
        this.layout = layout;
    }
}
