/*
 * A SourceTable whose values come from and go to a remote instance. applyUpdate writes list
 * updates into the local groups, and applyRemote writes single values into the specs. Local
 * changes go back as StringPackets through onValueChanged and sendValue, and executed commands go
 * back as "exec" DataPackets, all through the inherited sender.
 */
package lorviDex.remote;

import lorviDex.control.ControlList;
import lorviDex.control.ControlSpec;
import lorviDex.json.JsonContext;
import lorviDex.json.JsonException;
import lorviDex.json.JsonValue;
import lorviDex.wsclient.MirrorHandler;
import lorviDex.packet.DataPacket;
import lorviDex.packet.PacketHeader;
import lorviDex.packet.StringPacket;
import lorviDex.store.StoreKey;
import lorviDex.sources.SourceTable;

import java.io.IOException;

/**
 * Source table whose values are mirrored from a remote instance.
 */
public final class RemoteStore extends SourceTable {
    public RemoteStore() {
        setListener(new RemoteListener());
    }

    @Override
    public final void onValueChanged(ControlSpec<?> spec, int index) {
        super.pushValue(spec);
    }

    public final void applyUpdate(DataPacket update) {
        String name = update.nameHeader.name;
        ControlList list;

        // Updates for a list name that has no group are dropped.
        if ((list = groups.get(name)) == null) {
            return;
        }

        // kind 2 removes the entry at the index
        if (update.kind == 2) {
            // A removal whose index is past the end of the list is ignored.
            if (update.index < list.size()) {
                list.remove(update.index);
            }

            return;
        }

        if (update.entries.isEmpty()) {
            return;
        }

        // The first entry is read as JSON text whose "l" member holds the new items.
        String value = (String) update.entries.get(0).value;

        try {
            JsonValue json = new JsonContext()
                    .parse(value)
                    .get("l");

            // kind 0 replaces the whole list
            if (update.kind == 0) {
                // After clearing, kind 0 falls through to the same insert as the other kinds, so
                // update.index still applies.
                list.clear();
            }
            // kind 3 replaces the items from the index
            else if (update.kind == 3) {
                for (int i = 0; i < json.size(); i++) list.set(update.index + i, json.values.get(i));
                return;
            }

            // Any kind other than 0, 2 and 3 inserts the items at the index without removing
            // anything.
            list.editor().insert(json, update.index);
        }
        catch (IOException | JsonException e) {
            // A parse failure happens before any clear, so it leaves the list as it was.
            e.printStackTrace();
        }
    }

    @Override
    public final ControlSpec applyRemote(StoreKey key) {
        ControlSpec spec;
        if ((spec = specs.get(key.name)) != null) {
            RemoteStore.setValue(spec, key.value, null);
        }
        return spec;
    }

    public static void setValue(ControlSpec spec, Object object, MirrorHandler handler) {
        // Null values are skipped, so a missing remote value never clears a spec.
        if (object == null) {
            return;
        }

        Object last = spec.getValue();
        if (last != null) {
            last.getClass();
            object.getClass();
        }

        spec.setValue(object, handler);
    }

    @Override
    public final <T> void sendValue(ControlSpec<T> item) {
        StringPacket packet = new StringPacket(new PacketHeader());
        packet.name = item.getName();
        packet.setValue(item.getValue());
        sender.send(packet.encode());
    }

    @Override
    public final void execute(int index, Object[] args) {
        super.execute(index, args);

        DataPacket packet = new DataPacket(new PacketHeader());
        packet.setName("exec");
        packet.kind = 0;

        // The command index goes first and each argument follows in order, so the receiver can
        // split them by position.
        packet.entries.add(new StringPacket.TypedValue(Integer.valueOf(index)));

        for (Object o : args) {
            packet.entries.add(new StringPacket.TypedValue(o));
        }

        sender.send(packet.encode());
    }

    @Override
    public final boolean isRemote() {
        return true;
    }
}
