/*
 * Mirrors a mixer that another instance of the program is connected to, through a SocketClient
 * that talks to that instance. start makes this session the client's owner and packet listener and
 * a listener of the SyncTracker. Incoming table, list-update and single-value packets then flow
 * through onPacket into the local sections and the RemoteStore, and each applied single value is
 * reported to the tracker. Outgoing bytes go straight to the client. detach drops the tracker and
 * sends the remote instance a type 7 packet.
 */
package lorviDex.remote;

import lorviDex.control.ControlSpec;
import lorviDex.discovery.DiscoveryInfo;
import lorviDex.json.JsonContext;
import lorviDex.json.JsonObject;
import lorviDex.packet.DataPacket;
import lorviDex.packet.Packet;
import lorviDex.packet.PacketHeader;
import lorviDex.packet.ReservedPacket;
import lorviDex.packet.ServerInfoPacket;
import lorviDex.packet.StringPacket;
import lorviDex.packet.TablePacket;
import lorviDex.connection.SectionBuilder;
import lorviDex.session.MixerSession;
import lorviDex.session.SessionContext;
import lorviDex.state.ConnectionState;
import lorviDex.state.ConnectionStatus;
import lorviDex.store.StoreKey;
import lorviDex.sync.SyncListener;
import lorviDex.sync.SyncTask;
import lorviDex.target.ConnectionTarget;

import java.io.IOException;

public final class ClientSession extends MixerSession<RemoteStore, SocketClient>
        implements MixerListener, SyncListener {

    /**
     * Set to null by detach. onPacket checks for null, so values that arrive after detach are
     * still stored but no longer counted toward sync progress.
     */
    private SyncTracker syncTracker;
    /**
     * Reused for every type 2 packet rather than allocated per packet, so its fields are
     * overwritten each time.
     */
    private final StoreKey stateKey = new StoreKey();
    private final SectionBuilder mirror = new SectionBuilder();

    public ClientSession(final SocketClient socket) {
        super(socket);
        store = new RemoteStore();
        syncTracker = new SyncTracker(socket, store);
    }

    @Override
    public final void start(SessionContext definitions) {
        // The mirror must be built from the console before packets arrive, because type 8 records
        // are matched to sections by position.
        mirror.populate(console);

        client.owner = this;
        client.listener = this;
        syncTracker.addListener(this);

        super.start(definitions);
    }

    @Override
    public final void send(byte[] bytes) {
        client.sendEncoded(bytes);
    }

    @Override
    public final DiscoveryInfo discoveryInfo() {
        // There is no discovery info, because the session is reached through a URL target instead.
        return null;
    }

    @Override
    public final SyncTask syncTask() {
        return syncTracker;
    }

    @Override
    public final ConnectionTarget target() {
        return new ConnectionTarget.UrlTarget(client.url);
    }

    // mixer disconnects need to be turned to session errors
    @Override
    public final void onConnectionChanged(ConnectionState details) {
        // Any status other than IDLE or CONNECTED counts as a lost connection, and CONNECTED
        // reports nothing.
        if (details.status == ConnectionStatus.IDLE) {
            reportError("Remote instance closed connection to mixer");
        }
        else if (details.status != ConnectionStatus.CONNECTED) {
            reportError("Remote instance lost connection to mixer");
        }
    }

    @Override
    public final void onHandshake(ServerInfoPacket packet) { }

    @Override
    public final void setBankCount(int banks) {

    }

    @Override
    public final void detach() {
        // The listener is removed before the tracker is nulled, so no further progress callbacks
        // reach this session.
        syncTracker.removeListener(this);
        syncTracker = null;

        // notify the remote instance about the detach
        ReservedPacket packet = new ReservedPacket(new PacketHeader());
        packet.header.type = 7;
        client.sendPacket(packet);
    }

    @Override
    public final void setColour(String colour) {

    }

    @Override
    public final JsonObject loadSettings() {
        // Settings travel as JSON text in the handshake note. An empty note or text that fails to
        // parse yields an empty object rather than an error.
        String json = client.handshake.note;
        if (json.isEmpty()) {
            return new JsonObject();
        }
        else {
            try {
                return new JsonContext().parse(json);
            }
            catch (IOException e) {
                return new JsonObject();
            }
        }
    }

    @Override
    public final void onPacket(Packet packet) {
        // Type 8 carries a full table of section values, type 3 a list update and type 2 one named
        // value. Packets of any other type are ignored.
        if (packet.header.type == 8) {
            TablePacket mp = (TablePacket) packet;

            // load values into the local sections,
            // skipping records whose section no longer has the same kind and key
            // or whose payload does not cover all items of the section
            int count = Math.min(mp.records.size(), this.mirror.sections.size());
            for (int i = 0; i < count; i++) {
                TablePacket.Record record = mp.records.get(i);
                SectionBuilder.Section section = this.mirror.sections.get(i);

                if (section.kind != record.kind
                        || section.key != record.id) {
                    continue;
                }

                if (record.payload == null
                        || record.payload.length < section.items.size()) {
                    continue;
                }

                for (int j = 0; j < section.items.size(); j++) {
                    // Payload entries beyond the section's item count are ignored.
                    section.items.get(j).apply(record.payload[j]);
                }
            }
        }
        else if (packet.header.type == 3) {
            DataPacket update = (DataPacket) packet;
            store.applyUpdate(update);
        }
        else if (packet.header.type == 2) {
            StringPacket sp = (StringPacket) packet;
            stateKey.name = sp.name;
            stateKey.value = sp.value.value;

            ControlSpec spec;
            // applyRemote returns null when no spec has this name, so an unknown name neither
            // changes a value nor counts toward sync progress.
            if ((spec = store.applyRemote(stateKey)) != null) {
                if (syncTracker != null) {
                    syncTracker.onItemSynced(spec);
                }
            }
        }
    }
}
