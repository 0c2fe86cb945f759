package lorviDex.trial;

import lorviDex.device.AppInfo;

/** Counts this device's trial use. */
public final class TrialCounter {
	public TrialCounter (AppInfo app) { }
}
