/*
 * Carries packets between this program and a remote instance over a WebSocket. connect opens the
 * socket, blocks on the inherited latch until the first handshake raises it to 100, and then
 * starts keep-alive pings. Outgoing packets are encoded to bytes and sent as text through the
 * bracket codec. Incoming codec text and binary frames are fed to a PacketReader that calls back
 * onPacket, which answers pings, stores handshakes and forwards all other packets to the
 * MixerListener. Other text is parsed as JSON, and "/app/state" messages become connection status
 * changes, while a close from the server's end calls connectionLost.
 */
package lorviDex.remote;

import lorviDex.errors.AbortCondition;
import lorviDex.errors.ConnectionException;
import lorviDex.errors.TimeoutException;
import lorviDex.events.PacketListener;
import lorviDex.buffer.GrowableBuffer;
import lorviDex.json.JsonContext;
import lorviDex.json.JsonException;
import lorviDex.json.JsonMapper;
import lorviDex.json.JsonObject;
import lorviDex.keepalive.KeepAlive;
import lorviDex.packet.NullPacket;
import lorviDex.packet.Packet;
import lorviDex.packet.PacketHeader;
import lorviDex.packet.PacketReader;
import lorviDex.packet.ReservedPacket;
import lorviDex.packet.ServerInfoPacket;
import lorviDex.socket.NotConnectedException;
import lorviDex.target.ConnectionTarget;
import lorviDex.transport.Transport;
import lorviDex.websocket.WsConnection;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;

import org.devcore.app.api.dto.AppStateDto;
import org.devcore.protocols.web.ws.WsPacket;

public final class SocketClient extends Transport<SocketClient>
        implements PacketListener {

    /**
     * Package-private, so ClientSession can build a URL target from it and ConnectionHandler can
     * check whether the connection is open.
     */
    String url;
    WsConnection socket;
    /**
     * Null until the first type 1 packet arrives, then replaced by each later one.
     */
    public ServerInfoPacket handshake;
    public MixerListener listener;

    private final PacketReader reader
            = new PacketReader(
                    new GrowableBuffer(1024));

    // keep-alive pings
    private final KeepAlive pinger = new KeepAlive(null, this, 4000, 2000) {
        @Override public final byte[] pingPayload() { return new byte[0]; }
        @Override public final void onTimeout() {}
    };

    private final MessageCodec codec = new MessageCodec.BracketCodec();

    public SocketClient() {
        // The reader reports each complete packet to this client's onPacket.
        reader.packets = this;
        latch.abortConditions = new AbortCondition[0];
    }

    public final void connect(ConnectionTarget target)
    throws TimeoutException, ConnectionException {
        if (target instanceof ConnectionTarget.UrlTarget) {
            url = ((ConnectionTarget.UrlTarget) target).url;
        }
        else {
            throw new ConnectionException("Target must be url");
        }

        openSocket(url);
    }

    private void openSocket(final String address)
    throws TimeoutException, ConnectionException {
        latch.setProgress(0);
        try {
            // A malformed address becomes a ConnectionException. Otherwise the latch waits for the
            // handshake that answers the hello sent in onOpen.
            socket = new SocketEvents(new URI(address));
            socket.open();
        }
        catch (URISyntaxException e) {
            throw new ConnectionException(e.getMessage());
        }
        latch.await();
        // Pings start only after the wait returns, so a connect that fails throws before any
        // pinging begins.
        pinger.start();
    }

    public final void sendPacket(Packet packet) {
        sendEncoded(packet.encode());
    }

    public final void sendEncoded(byte[] bytes) {
        // Read once into a local, so the null check and the send use the same connection even if
        // close clears the field in between.
        WsConnection socket = this.socket;
        if (socket == null) {
            return;
        }

        try {
            socket.sendText(codec.encode(bytes));
        }
        catch (NotConnectedException ex) {
            // close the connection
            close();
        }
    }

    @Override
    public final void close() {
        pinger.stop();
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    public final void sendHello() {
        sendPacket(new NullPacket(new PacketHeader()));
    }

    @Override
    public final void onDatagram(final byte[] bytes, int length, InetAddress address, int port) { }

    @Override
    public final void onPacket(Object obj) {
        Packet packet = (Packet) obj;

        // Type 5 is answered with a type 6 packet, and the reply time is recorded for the
        // keep-alive.
        if (packet.header.type == 5) {
            ReservedPacket response = new ReservedPacket(new PacketHeader());
            response.header.type = 6;
            sendPacket(response);

            pinger.lastResponse = System.nanoTime();
        }
        else if (packet.header.type == 1) {
            // it's a handshake response
            handshake = (ServerInfoPacket) packet;

            // The first handshake only releases the waiting connect. Later handshakes go to the
            // listener's onHandshake.
            if (latch.progress != 100) {
                latch.setProgress(100);
            }
            else {
                if (listener != null) {
                    listener.onHandshake(handshake);
                }
            }
        }
        else if (listener != null) {
            listener.onPacket(packet);
        }
    }

    final class SocketEvents extends WsConnection {
        public SocketEvents(URI server) {
            super(server);
        }

        @Override
        public final void onOpen() {
            // Every open sends a hello, and the handshake that answers it releases connect.
            sendHello();
        }

        @Override
        public final void onBinary(ByteBuffer message) {
            // The whole backing array is fed to the reader. Any error from the reader is
            // swallowed, so a bad frame does not reach the socket library.
            byte[] bytes = message.array();
            try {
                reader.feed(bytes, 0, bytes.length);
            }
            catch (Throwable ignored) { }
        }

        @Override
        public final void onText(String message) {
            // Text in codec form is decoded and fed to the reader, just like a binary frame.
            if (codec.accepts(message)) {
                byte[] bytes = codec.decode(message);
                reader.feed(bytes, 0, bytes.length);
                return;
            } else {
                WsPacket packet = new WsPacket();
                try {
                    JsonObject json = new JsonContext().parse(message);

                    JsonMapper.read(packet, json, true);

                    JsonObject preBody = json.getObject("body");

                    // Only "/app/state" messages are acted on, and only when a listener is set.
                    // Parse errors and other paths are ignored.
                    if ("/app/state".equals(packet.path) && listener != null) {
                        AppStateDto dto = JsonMapper.read(
                                new AppStateDto(), preBody, false);
                        listener.onConnectionChanged(dto.toStateDetails());
                    }

                }
                catch (JsonException | IOException ignored) { }
            }
        }
        
        @Override
        public final void onClose(final boolean remote) {
            // Only closes from the server's end count as a lost connection.
            if (!remote) {
                return;
            }
            SocketClient.this.connectionLost();
        }

        @Override
        public final void onError() { }
    }
}
