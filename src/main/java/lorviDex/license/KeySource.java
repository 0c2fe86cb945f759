/*
 * Supplies the public key FileLicenseManager passes to LicenseReader.
 */
package lorviDex.license;

import java.security.PublicKey;
import java.security.cert.CertificateException;

public abstract interface KeySource {
	public abstract PublicKey getPublicKey2()
			throws CertificateException;
}
