/*
 * Base for finding devices of one kind on the network and connecting to one of them. Subclasses
 * implement scanning, connecting and their stop and close calls, and report results through the
 * protected report methods, which pass them to the listener when one is set. The broadcast address
 * is read from the settings given at construction.
 */
package lorviDex.discovery;

import lorviDex.device.DeviceDescriptor;
import lorviDex.endpoint.DeviceEndpoint;
import lorviDex.settings.Settings;
import lorviDex.udp.NetworkException;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Finds devices of one kind on the network and connects to one of them.
 */
public abstract class DeviceFinder {


  public interface Listener {
    void onDeviceFound(DeviceDescriptor device);
    void onConnected(DeviceDescriptor device);
    void onError(String message);
  }


  protected final Settings settings;
  public Listener listener;


  protected DeviceFinder(Settings s) { settings = s; }


  public abstract void scan();
  public abstract void connect(DeviceEndpoint endpoint);
  public abstract void stopScan();
  public abstract void cancelConnect();
  public abstract void close();


  /** The address discovery requests go to: the "broadcast" setting, this machine unless set. */
  protected InetAddress getBroadcastAddress() {
    try {
      // A host name is also accepted here, since getByName resolves it; a failure becomes an
      // unchecked NetworkException, so callers need no catch.
      return InetAddress.getByName(settings.getString("broadcast", "127.0.0.1"));
    } catch (UnknownHostException ex) {
      throw new NetworkException(ex.getMessage());
    }
  }


  /**
   * With no listener set, a found device is dropped.
   */
  protected void reportDevice(DeviceDescriptor d) { if (listener != null) listener.onDeviceFound(d); }


  protected void reportConnected(DeviceDescriptor d) { if (listener != null) listener.onConnected(d); }


  protected void reportError(String message) { if (listener != null) listener.onError(message); }


}
