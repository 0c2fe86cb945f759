package lorviDex.remote;

import lorviDex.control.ControlSpec;
import lorviDex.sources.SourceTable;

/**
 * Hands each change of a remote store's values to the store, which sends it to the remote instance.
 */
final class RemoteListener implements SourceTable.Listener {
    @Override
    public void onChanged(SourceTable table, ControlSpec<?> spec) {
        table.onValueChanged(spec, -1);
    }
}
