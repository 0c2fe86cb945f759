package lorviDex.snapshotconnection;

import lorviDex.hosts.ModuleHost;

/** The snapshot module's link to its host's app and console. */
public final class SnapshotConnection extends ModuleHost {
	public SnapshotConnection (ModuleHost host) { super(host); }
}
