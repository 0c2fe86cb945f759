/*
 * Measures how far a full resync has come. onStart counts every spec in the store that currently
 * has a value and sends a type 4 request. ClientSession then calls onItemSynced for each value it
 * applies. Progress is reported until all counted specs have arrived, and then complete is called.
 */
package lorviDex.remote;

import lorviDex.control.ControlSpec;
import lorviDex.packet.PacketHeader;
import lorviDex.packet.ReservedPacket;
import lorviDex.sync.SyncTask;
import lorviDex.sources.SourceTable;

import java.util.HashSet;
import java.util.Set;

/**
 * Tracks progress while the values of the remote instance arrive.
 */
public final class SyncTracker extends SyncTask {
    private final SocketClient client;
    private final SourceTable store;
    private Set<ControlSpec<?>> pending;
    private int total;
    private int completed;

    public SyncTracker(SocketClient client, SourceTable store) {
        super(5 * 1000);
        this.client = client;
        this.store = store;
    }

    @Override
    public final void onStart() {
        // Specs whose value is null are not counted, so their arrival never changes progress.
        pending = new HashSet<>();

        for (ControlSpec<?> spec : store.allSpecs().values()) {
            if (spec.getValue() != null) {
                pending.add(spec);
            }
        }

        total = pending.size();

        // send request
        ReservedPacket packet = new ReservedPacket(new PacketHeader());
        packet.header.type = 4;
        client.sendPacket(packet);
    }

    @Override
    public final void onStop() { }

    public final void onItemSynced(ControlSpec<?> item) {

        // Only the first update of a counted spec counts. With total 40, ten such give 25 percent.
        if (pending.remove(item)) {
            completed++;
        }

        // With no counted specs, the first synced item completes at once, so the division below
        // never sees a total of zero.
        if (completed >= total) {
            complete();
        } else if (updateProgress(completed * 100 / total)) {
            notifyProgress();
        }
    }
}
