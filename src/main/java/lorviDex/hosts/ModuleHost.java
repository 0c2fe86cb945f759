package lorviDex.hosts;

import lorviDex.app.App;
import lorviDex.devices.DeviceModule;

/** Where a device module runs: the app that shows it, and the module with its model. */
public class ModuleHost {
	public final App app;
	public final DeviceModule module;

	public ModuleHost (App app, DeviceModule module) {
		this.app = app;
		this.module = module;
	}

	/** A host for the same app and module. */
	protected ModuleHost (ModuleHost host) { this(host.app, host.module); }
}
