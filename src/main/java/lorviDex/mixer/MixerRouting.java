package lorviDex.mixer;

import lorviDex.app.AppContext;
import lorviDex.routing.RoutingProcessor;

/** The routing of a console whose routes are its own assign parameters. */
public final class MixerRouting implements RoutingProcessor {
    public final AppContext<?> app;

    public MixerRouting(AppContext<?> app) { this.app = app; }
}
