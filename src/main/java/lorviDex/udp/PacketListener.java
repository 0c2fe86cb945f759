package lorviDex.udp;

import java.net.InetAddress;

/** Receives what a {@link UdpSocket} gets, on the socket's receiving thread. */
public interface PacketListener {
    void onPacket(byte[] data, int len, InetAddress address, int port);

    /** The socket was closed and receives no more. */
    void onClosed();
}
