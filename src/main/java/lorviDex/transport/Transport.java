package lorviDex.transport;

import java.net.InetAddress;

/**
 * A connection to a device that a session runs over.
 */
public abstract class Transport<T extends Transport<T>> {


  /** Told when a transport loses its connection. */
  public interface Listener {
    void onConnectionLost(Transport<?> transport);
  }


  public Listener owner;
  /** A connecting thread waits on it until the device has answered. */
  protected final ProgressLatch latch = new ProgressLatch(5000);


  protected void connectionLost() {
    Listener o = owner;
    if (o != null) o.onConnectionLost(this);
  }


  public abstract void close();


  /** A datagram from the device; transports that take none ignore it. */
  public void onDatagram(byte[] bytes, int length, InetAddress address, int port) { }


}
