package lorviDex.wingnet;

import java.net.InetAddress;

/**
 * Contains a device's information.
 */
public final class WingDeviceInfo {


  /** An {@link InetAddress} object representing the device's IP address. */
  public InetAddress address;

  /** The device's configured name. */
  public String name;

  /** The device's model name (like {@code "wing-compact"}). */
  public String model;

  /** The firmware version the device is running on. */
  public String firmware;

  /** The device's serial number. */
  public String serial;


}
