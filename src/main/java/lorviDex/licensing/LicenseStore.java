/*
 * Looks up, checks and removes licenses by feature name. Removal can fail with an expired license,
 * an I/O error or a certificate error.
 */
package lorviDex.licensing;

import lorviDex.license.LicenseExpiredException;
import lorviDex.model.License;

import java.io.IOException;
import java.security.cert.CertificateException;

public interface LicenseStore
{
   License findLicense(String feature);
   boolean hasLicense(String feature);
   void removeLicense(String feature) throws LicenseExpiredException, IOException, CertificateException;
}
