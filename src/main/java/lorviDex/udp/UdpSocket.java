package lorviDex.udp;

import lorviDex.connection.ConnectionException;

import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * Sends datagrams to one address and port, and hands each one it receives to its listener on a
 * thread of its own while it is open.
 */
public final class UdpSocket {
    public final int port;
    public final int localPort;
    private InetAddress address;
    private PacketListener listener;
    private DatagramSocket socket;

    public UdpSocket(int port) {
        this(port, 0);
    }

    public UdpSocket(int port, int localPort) {
        this.port = port;
        this.localPort = localPort;
    }

    public void setListener(PacketListener listener) {
        this.listener = listener;
    }

    public void setAddress(InetAddress address) {
        this.address = address;
    }

    /** Aims at a broadcast address (a socket here may broadcast from its start). */
    public void setBroadcastTarget(InetAddress address) throws SocketException {
        this.address = address;
        DatagramSocket s = socket;
        if (s != null) s.setBroadcast(true);
    }

    /** The port this socket receives on, 0 while closed. */
    public int getLocalPort() {
        DatagramSocket s = socket;
        return s == null ? 0 : s.getLocalPort();
    }

    public synchronized void open() {
        if (socket != null) return;
        try {
            try {
                socket = new DatagramSocket(localPort);
            } catch (BindException e) {
                // A device on this machine holds the port; it answers to the sender's port.
                socket = new DatagramSocket();
            }
        } catch (SocketException e) {
            throw new ConnectionException(e.getMessage());
        }
        DatagramSocket s = socket;
        Thread t = new Thread(() -> receive(s), "udp-" + port);
        t.setDaemon(true);
        t.start();
    }

    private void receive(DatagramSocket s) {
        byte[] buf = new byte[4096];
        DatagramPacket p = new DatagramPacket(buf, buf.length);
        try {
            while (true) {
                p.setLength(buf.length);
                s.receive(p);
                if (listener != null) listener.onPacket(buf, p.getLength(), p.getAddress(), p.getPort());
            }
        } catch (IOException closed) {
            if (listener != null) listener.onClosed();
        }
    }

    public void send(byte[] data) {
        DatagramSocket s = socket;
        if (s == null) return;
        try {
            s.send(new DatagramPacket(data, data.length, address, port));
        } catch (IOException e) {
            // UDP promises no delivery: a failed send is a lost datagram.
        }
    }

    public synchronized void close() {
        if (socket != null) socket.close();
        socket = null;
    }
}
