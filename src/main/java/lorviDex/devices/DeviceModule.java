package lorviDex.devices;

import lorviDex.app.AppContext;
import lorviDex.context.UiContext;
import lorviDex.hosts.ModuleHost;
import lorviDex.modules.ModuleUi;
import lorviDex.settings.SettingsPanel;

/** A kind of device that the program opens: its console model, its UI and its settings panel. */
public abstract class DeviceModule {
	public final AppContext<?> model;

	protected DeviceModule (AppContext<?> model) { this.model = model; }

	public abstract ModuleUi createUi (ModuleHost host);

	/** A device without settings of its own gives none. */
	public SettingsPanel createSettingsPanel (UiContext context) { return null; }
}
