/*
 * Holds one license's details as unchecked public fields, plus a generic payload of type T.
 * isValid reports true once either an expiry or an owner is set.
 */
package lorviDex.licensing;

import lorviDex.model.License;
import lorviDex.product.ProductDefinition;

import java.util.Date;

public final class LicenseInfo<T>
{
   public ProductDefinition type;
   
   public String label;
   public int status;
   public License parent;
   
   public Owner owner;
   public String key;
   public Date expiry;
   
   public T payload;
   public String name;
   
   public final boolean isValid()
   {
      return expiry != null || owner != null;
   }
   
   public static final class Owner
   {
      public String name;
      
      @Override
      public final String toString()
      {
         return name;
      }
   }
   
   public final String getDisplayName()
   {
      String display = name;
      // The owner's toString returns its name. For example, name "Pro" with owner name "Lab" gives
      // "Pro for Lab".
      if (owner != null)
         display += " for " + owner;
      return display;
   }
}
