/*
 * Receives the packets, connection status changes and handshakes of a SocketClient, which calls
 * whatever listener is set in its listener field.
 */
package lorviDex.remote;

import lorviDex.events.PacketListener;
import lorviDex.packet.Packet;
import lorviDex.packet.ServerInfoPacket;
import lorviDex.state.ConnectionState;

public interface MixerListener extends PacketListener<Packet> {

    void onConnectionChanged(ConnectionState details);
    void onHandshake(ServerInfoPacket packet);
}
