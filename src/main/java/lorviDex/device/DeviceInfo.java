package lorviDex.device;

import lorviDex.session.MixerSession;
import lorviDex.settings.Settings;

import java.net.InetAddress;

/**
 * What a connection knows of a device and of this machine's side of it.
 */
public final class DeviceInfo
{
   public String name;
   public String model;
   /** This machine's address towards the device. */
   public InetAddress address;
   /** What the user set for this device, such as its ports. */
   public final Settings preferences = new Settings();
   /** The session that the connection made, for the app to start. */
   public MixerSession<?, ?> session;
}
