package lorviDex.device;

import java.io.IOException;

/**
 * This program on this device, as licences are checked against it.
 */
public interface AppInfo
{
   /** Throws HardwareIdException when the device has no id to give. */
   String getHardwareId () throws IOException;
}
