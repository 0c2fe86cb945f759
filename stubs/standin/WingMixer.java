package standin;

import lorviDex.codec.MessageListener;
import lorviDex.codec.WingCodec;
import lorviDex.message.Message;
import lorviDex.message.NodeDefinition;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for a Wing digital mixer, the console that wingnet (WingConnection, WingSession) talks
 * to, on 127.0.0.1. It answers each datagram on its UDP port (2222) with the discovery reply
 * "WING,address,name,model,firmware,serial" and takes TCP connections on its TCP port (2222). It
 * keeps the values it is sent, answers a node info request with the node's definition, which holds
 * its value, and a keep-alive request with an alive message. Every 50 ms it sends a meter packet
 * (8 big-endian floats, dB) to the UDP port the client announced, until 15 s pass unrenewed.
 * Arguments: UDP port, TCP port, model (wing, wing-compact or wing-rack).
 */
public final class WingMixer implements MessageListener {


  /** Values by node hash, and every message received, for a test to read. */
  public final Map<Integer, Message> values = new ConcurrentHashMap<>();
  public final List<Message> received = new CopyOnWriteArrayList<>();

  private final String model;
  private final InetAddress lo = InetAddress.getLoopbackAddress();
  private final DatagramSocket udp;
  private final ServerSocket server;
  private volatile Socket client;
  private volatile int meterPort;
  private volatile long renewed;
  private final Thread discoverer, acceptor;


  public WingMixer(int udpPort, int tcpPort, String model) throws IOException {
    this.model = model;
    udp = new DatagramSocket(udpPort, lo);
    server = new ServerSocket();
    server.setReuseAddress(true);
    server.bind(new InetSocketAddress(lo, tcpPort));
    discoverer = run(this::discover);
    acceptor = run(this::accept);
    run(this::meter);
  }


  public static void main(String[] a) throws Exception {
    int udpPort = a.length > 0 ? Integer.parseInt(a[0]) : 2222;
    int tcpPort = a.length > 1 ? Integer.parseInt(a[1]) : 2222;
    new WingMixer(udpPort, tcpPort, a.length > 2 ? a[2] : "wing");
    System.out.println("Wing mixer stand-in on 127.0.0.1, UDP " + udpPort + ", TCP " + tcpPort);
    Thread.currentThread().join();
  }


  /** Sets a value as if changed on the desk, and sends it to the client. */
  public void push(Message m) {
    values.put(m.hash, m);
    send(m);
  }


  /** Closes all and waits until its ports are free again. */
  public void close() throws IOException, InterruptedException {
    udp.close();
    server.close();
    Socket s = client;
    if (s != null) s.close();
    discoverer.join();
    acceptor.join();
  }


  private static Thread run(Runnable r) {
    Thread t = new Thread(r, "wing-standin");
    t.setDaemon(true);
    t.start();
    return t;
  }


  private void discover() {
    byte[] b = new byte[512];
    DatagramPacket p = new DatagramPacket(b, b.length);
    try {
      while (true) {
        p.setLength(b.length);
        udp.receive(p);
        byte[] r = ("WING," + lo.getHostAddress() + ",Stand-in," + model + ",1.0,S0001").getBytes(StandardCharsets.UTF_8);
        udp.send(new DatagramPacket(r, r.length, p.getSocketAddress()));
      }
    } catch (IOException closed) {
      // stopped
    }
  }


  private void accept() {
    try {
      while (true) {
        Socket s = server.accept();
        client = s;
        meterPort = 0;
        run(() -> serve(s));
      }
    } catch (IOException closed) {
      // stopped
    }
  }


  private void serve(Socket s) {
    WingCodec codec = new WingCodec();
    byte[] b = new byte[4096];
    try {
      InputStream in = s.getInputStream();
      for (int n; (n = in.read(b)) > 0; ) codec.decode(b, n, this);
    } catch (IOException gone) {
      // client left
    }
  }


  @Override
  public void onMessage(Message m) {
    received.add(m);
    switch (m.type) {
      case Message.PORT:
        meterPort = m.hash;
        renewed = System.nanoTime();
        break;
      case Message.REQUEST:
        if (m.hash == Message.METERS) renewed = System.nanoTime();
        if (m.hash != Message.KEEP_ALIVE) break;
        Message alive = new Message();
        alive.type = Message.ALIVE;
        send(alive);
        break;
      case Message.NODE_INFO_REQUEST:
        NodeDefinition d = new NodeDefinition();
        d.targetHash = m.hash;
        d.value = values.get(m.hash);
        send(d);
        break;
      default:
        values.put(m.hash, m);
    }
  }


  @Override
  public void onMeterData(byte[] data) { }


  private synchronized void send(Message m) {
    try {
      client.getOutputStream().write(WingCodec.encode(m));
    } catch (IOException | NullPointerException gone) {
      // no client to tell
    }
  }


  // Meters stop 15 s after the last announcement or renewal, as they would on the desk.
  private void meter() {
    ByteBuffer b = ByteBuffer.allocate(32);
    for (int tick = 0; !udp.isClosed(); tick++) {
      try {
        Thread.sleep(50);
        Socket s = client;
        if (meterPort == 0 || s == null || System.nanoTime() - renewed > 15_000_000_000L) continue;
        b.clear();
        for (int i = 0; i < 8; i++) b.putFloat(-3f * (i + 1) - tick % 4);
        udp.send(new DatagramPacket(b.array(), 32, s.getInetAddress(), meterPort));
      } catch (InterruptedException | IOException ex) {
        return;
      }
    }
  }


}
