package lorviDex.client;

import lorviDex.codec.MessageListener;
import lorviDex.codec.WingCodec;
import lorviDex.timeout.TimeoutSource;
import lorviDex.transport.Transport;
import lorviDex.udp.CancelledException;
import lorviDex.udp.NetworkException;
import lorviDex.udp.PacketListener;
import lorviDex.udp.UdpSocket;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;

/**
 * Client side of a Wing mixer: the TCP link that messages travel on, read by its own thread, and
 * the UDP socket that meter packets come to. A heartbeat times out when the mixer falls silent.
 */
public final class WingClient extends Transport<WingClient> implements PacketListener {


  /** The mixer's TCP port; meter packets leave for the next one up. */
  public static final int PORT = 2222;

  public MessageListener messageListener;
  public TimeoutSource.Listener listener;

  public final Link link = new Link();
  public final UdpSocket udpSocket = new UdpSocket(PORT + 1);
  public final Thread reader = new Thread(this::read, "wing-reader");
  public final TimeoutSource heartbeat = new TimeoutSource(15000, s -> {
    TimeoutSource.Listener l = listener;
    if (l != null) l.onTimeout(s);
  });

  private final WingCodec codec = new WingCodec();
  private volatile boolean closed;


  public WingClient() {
    reader.setDaemon(true);
    udpSocket.setListener(this);
  }


  public void send(byte[] data) {
    try {
      link.send(data);
    } catch (NetworkException ex) {
      if (!closed) connectionLost();
    }
  }


  private void read() {
    byte[] b = new byte[4096];
    for (int n; (n = link.read(b)) >= 0; ) {
      if (n == 0) continue;
      heartbeat.touch();
      codec.decode(b, n, messageListener);
    }
    if (!closed) connectionLost();
  }


  @Override
  public void onPacket(byte[] data, int len, InetAddress address, int port) {
    MessageListener l = messageListener;
    if (l != null) l.onMeterData(Arrays.copyOf(data, len));
  }


  @Override
  public void onClosed() { }


  @Override
  public void close() {
    closed = true;
    heartbeat.stop();
    link.close();
    udpSocket.close();
  }


  /** The TCP link; connecting it also aims the meter socket at the mixer. */
  public final class Link {

    private volatile Socket socket;
    private int timeout;

    /** Read timeout in ms, 0 for none; before connect it bounds the connect too. */
    public void setTimeout(int ms) {
      timeout = ms;
      Socket s = socket;
      try {
        if (s != null) s.setSoTimeout(ms);
      } catch (IOException ex) {
        throw new NetworkException(ex.getMessage());
      }
    }

    public void connect(InetAddress address) {
      Socket s = new Socket();
      socket = s;
      try {
        s.connect(new InetSocketAddress(address, PORT), timeout);
        s.setSoTimeout(timeout);
        s.setTcpNoDelay(true);
      } catch (IOException ex) {
        if (closed) throw new CancelledException();
        throw new NetworkException(ex.getMessage());
      }
      udpSocket.setAddress(address);
      udpSocket.open();
    }

    public synchronized void send(byte[] data) {
      try {
        socket.getOutputStream().write(data);
      } catch (IOException | NullPointerException ex) {
        throw new NetworkException("Not connected");
      }
    }

    public InetAddress getAddress() { return socket.getInetAddress(); }

    /** Bytes read into b, 0 when the read timed out, -1 once the link is gone. */
    int read(byte[] b) {
      try {
        InputStream in = socket.getInputStream();
        return in.read(b);
      } catch (SocketTimeoutException ex) {
        return 0;
      } catch (IOException ex) {
        return -1;
      }
    }

    void close() {
      try {
        Socket s = socket;
        if (s != null) s.close();
      } catch (IOException ignored) {
        // closing anyway
      }
    }
  }


}
