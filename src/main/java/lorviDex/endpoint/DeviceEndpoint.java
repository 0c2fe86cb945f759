package lorviDex.endpoint;

import java.net.InetAddress;

/**
 * Where a device is reached.
 */
public final class DeviceEndpoint {


  public final InetAddress address;


  public DeviceEndpoint(InetAddress address) { this.address = address; }


}
