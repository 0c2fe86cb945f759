/*
 * Plugs the mixer port module into the device framework: it gives the base module a new
 * MixerModel, builds the module's UI through ModuleViewFactory and offers MixerPortsPanel as its
 * settings panel.
 */
package lorviDex.portmodule;

import lorviDex.devices.DeviceModule;
import lorviDex.hosts.ModuleHost;
import lorviDex.mixermodel.MixerModel;
import lorviDex.portmoduleui.ModuleViewFactory;
import lorviDex.portpanels.MixerPortsPanel;
import lorviDex.context.UiContext;

public final class ModuleFactory extends DeviceModule {
    public ModuleFactory() {
        super(new MixerModel());
    }

    @Override
    public final lorviDex.modules.ModuleUi createUi(ModuleHost host) {
        return new ModuleViewFactory(host);
    }

    @Override
    public final lorviDex.settings.SettingsPanel createSettingsPanel(UiContext context) {
        return new MixerPortsPanel(context);
    }
}
