package lorviDex.device;

import java.net.InetAddress;

/**
 * IPv4 addresses as one int, first byte highest, and back to dotted text.
 */
public final class AddressFormat
{
   private AddressFormat() {}

   public static int convert(final InetAddress address)
   {
      int n = 0;
      for (final byte b : address.getAddress())
      {
         n = n << 8 | b & 0xFF;
      }
      return n;
   }

   public static String convert(final int address)
   {
      return (address >>> 24) + "." + (address >> 16 & 0xFF) + "." + (address >> 8 & 0xFF) + "." + (address & 0xFF);
   }
}
