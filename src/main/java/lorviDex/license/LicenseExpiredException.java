/*
 * Thrown when a license being activated is past expiry; the message gives that expiry as a
 * formatted date.
 */
package lorviDex.license;

import lorviDex.errors.BaseException;
import lorviDex.format.DateFormats;
import lorviDex.model.License;

import java.util.Date;

public final class LicenseExpiredException extends BaseException
{
  public LicenseExpiredException(License license)
  {
    super("License expired: " + 
      DateFormats.getDateFormat().format(new Date(license.expiry)));
  }
}
