package lorviDex.device;

import lorviDex.settings.Settings;

/**
 * What the program knows of a device before it connects: its settings.
 */
public class DeviceProfile
{
   private final Settings settings = new Settings();

   public Settings getSettings() { return settings; }
}
