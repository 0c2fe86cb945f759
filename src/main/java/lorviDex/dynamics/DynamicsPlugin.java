/*
 * Creates dynamics modules for a MixerDevice. One DynamicsLayout is built from device.dataModel at
 * construction and shared by the Router and by every DynamicsModule that createModule returns.
 * Each module gets ChannelPaths::new as its path factory, and the cast gives that method reference
 * its functional interface type.
 */
package lorviDex.dynamics;

import lorviDex.mixer.device.MixerDevice;
import lorviDex.host.PluginHost;
import lorviDex.layout.ModuleLayout;
import lorviDex.modules.ChannelModule;
import lorviDex.modules.ModulePlugin;
import lorviDex.paths.ChannelPaths;
import lorviDex.ranges.ChannelRange;
import lorviDex.routing.Router;
import lorviDex.util.Factories;

public final class DynamicsPlugin extends ModulePlugin<MixerDevice> {

    private final ModuleLayout template;
    public final Router<?> router;

    public DynamicsPlugin(MixerDevice device, PluginHost host) {
        super(device, host);
        this.template = new DynamicsLayout(device.dataModel);
        router = new Router<>(this, DynamicsRoutes.DEFAULT, template);
    }

    @Override
    public final ChannelModule<MixerDevice> createModule(ChannelRange range) {
        return new DynamicsModule(this, range, template, (Factories.ModuleFactory<ChannelPaths, ChannelModule>) ChannelPaths::new);
    }

}
