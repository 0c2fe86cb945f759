/*
 * Connects to a remote instance of the program and turns its handshake into a DeviceInfo whose
 * session is a ClientSession. begin reuses the socket client if its connection is open and
 * otherwise opens a new one. It then becomes the client's listener, waits on a latch for the
 * handshake, and reports the outcome through Connector's succeed or fail. onConnectionChanged
 * sends a hello once the mixer side reports connected, and onHandshake releases the latch.
 */
package lorviDex.remote;

import lorviDex.connect.Connector;
import lorviDex.device.DeviceInfo;
import lorviDex.errors.AbortCondition;
import lorviDex.errors.ConnectionException;
import lorviDex.errors.TimeoutException;
import lorviDex.feature.FeatureRegistry;
import lorviDex.json.JsonObject;
import lorviDex.packet.Packet;
import lorviDex.packet.ServerInfoPacket;
import lorviDex.state.ConnectionState;
import lorviDex.state.ConnectionStatus;
import lorviDex.target.ConnectionTarget;
import lorviDex.transport.ProgressLatch;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class ConnectionHandler extends Connector implements MixerListener {
    private SocketClient socket;
    private final ProgressLatch latch = new ProgressLatch(6000);

    public ConnectionHandler(SocketClient socket, JsonObject json) {
        super(json);
        this.socket = socket;
        // An empty array, so no abort condition is set for the wait in begin.
        latch.abortConditions = new AbortCondition[0];
    }

    @Override
    public final void prepare() { }

    @Override
    public final void begin(ConnectionTarget target) {
        latch.setProgress(0);

        boolean connected = false;
        if (socket.socket != null && socket.socket.connection.isOpen()) {
            connected = true;
        }

        if (!connected) {
            // A new client is created only when the current one has no open connection, and a
            // failed connect ends begin through fail.
            socket = new SocketClient();
            try {
                socket.connect(target);
            }
            catch (ConnectionException | TimeoutException ex) {
                fail(ex.getMessage());
                return;
            }
        }

        // Set after connecting, so connection and handshake events from this client reach
        // onConnectionChanged and onHandshake.
        socket.listener = this;

        // it might already have happened
        if (socket.handshake.versionMinor
                != ConnectionStatus.CONNECTED.ordinal()) {
            try {
                latch.await();
            }
            catch (ConnectionException | TimeoutException ex) {
                fail(ex.getMessage());
                return;
            }
        }

        ServerInfoPacket hsInfo = socket.handshake;
        DeviceInfo info = new DeviceInfo();
        info.name = hsInfo.title;
        info.model = hsInfo.author;

        if (info.model.isEmpty()) {
            // When the handshake names no model, the first model registered under the handshake's
            // count and title is used.
            info.model = FeatureRegistry.instance().byType(hsInfo.count)
                    .byName(info.name).models()[0].name();
        }

        info.session = new ClientSession(socket);

        try {
            // The address is the local host. On failure the stack trace is printed and the info is
            // still reported, without an address.
            info.address = InetAddress.getLocalHost();
        } catch (UnknownHostException ex) {
            ex.printStackTrace();
        }

        succeed(info);
    }

    @Override
    public final void pause() { }
    @Override
    public final void resume() { }
    @Override
    public final void cancel() {
        socket.close();
    }

    @Override
    public final void onConnectionChanged(ConnectionState details) {
        if (details.status == ConnectionStatus.CONNECTED) {
            socket.sendHello();
        }
    }

    @Override
    public final void onHandshake(ServerInfoPacket packet) {
        latch.setProgress(100);
    }

    @Override
    public final void onPacket(Packet packet) {
    }
}
