/*
 * Device module for snapshots: it gives the base module a new ConsoleModel and returns a
 * SnapshotModuleDef as the UI for each host.
 */
package lorviDex.snapshotmodule;

import lorviDex.consolemodel.ConsoleModel;
import lorviDex.modules.ModuleUi;
import lorviDex.snapshotui.SnapshotModuleDef;

public final class SnapshotFactory extends lorviDex.devices.DeviceModule {
    public SnapshotFactory() {

        super(new ConsoleModel());
    }

    @Override
    public final ModuleUi createUi(lorviDex.hosts.ModuleHost host) {

        return new SnapshotModuleDef(host);
    }
}
