package lorviDex.trial;

import lorviDex.device.AppInfo;

/** Where this device's trial is kept. */
public final class TrialStore {
	public TrialStore (AppInfo app) { }
}
