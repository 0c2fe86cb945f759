package lorviDex.device;

import lorviDex.endpoint.DeviceEndpoint;
import lorviDex.session.DeviceSession;

/**
 * A device found on the network; once connected it carries its session.
 */
public final class DeviceDescriptor
{
   /** The model's display name, like {@code "Wing Compact"}. */
   public final String type;
   public final String name;
   public final String serial;
   public final DeviceEndpoint endpoint;
   public final DeviceSession session;

   public DeviceDescriptor(String type, String name, String serial, DeviceEndpoint endpoint, DeviceSession session)
   {
      this.type = type;
      this.name = name;
      this.serial = serial;
      this.endpoint = endpoint;
      this.session = session;
   }
}
