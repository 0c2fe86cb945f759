/*
 * Default module UI whose one override makes every channel panel it creates a RoutingPanel for the
 * given context.
 */
package lorviDex.portmoduleui;

import lorviDex.hosts.ModuleHost;

public final class ModuleViewFactory extends lorviDex.moduleui.DefaultModuleUi {
    public ModuleViewFactory(ModuleHost host) {
        super(host);
    }

    @Override
    public final lorviDex.channelpanels.ChannelPanel createChannelPanel(lorviDex.context.UiContext context) {
        return new lorviDex.portpanels.RoutingPanel(context);
    }
}
