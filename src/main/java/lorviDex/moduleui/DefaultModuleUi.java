package lorviDex.moduleui;

import lorviDex.device.DeviceProfile;
import lorviDex.hosts.ModuleHost;
import lorviDex.modules.ModuleUi;

/** The plain UI of a module, over its host, for a device with a profile of its own. */
public class DefaultModuleUi extends ModuleUi {
	public DefaultModuleUi (ModuleHost host) { super(host, new DeviceProfile()); }
}
