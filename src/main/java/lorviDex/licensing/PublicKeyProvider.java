/*
 * Supplies the public key from an X.509 certificate read from the platform resource publicKey.cer.
 * Each call reopens and reparses the resource, with no caching. getPublicKey2 just delegates to
 * the static loader.
 */
package lorviDex.licensing;

import lorviDex.license.KeySource;
import lorviDex.platform.Platform;

import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public final class PublicKeyProvider implements KeySource
{
   public static PublicKey loadPublicKey() throws CertificateException
   {
      try (InputStream stream = Platform.instance.openResource("publicKey.cer"))
      {
         CertificateFactory factory = CertificateFactory.getInstance("X.509");
         X509Certificate certificate = (X509Certificate) factory.generateCertificate(stream);
         return certificate.getPublicKey();
      }
      catch (IOException e)
      {
         throw new CertificateException(e);
      }
   }
   
   @Override
   public final PublicKey getPublicKey2() throws CertificateException
   {
      return loadPublicKey();
   }
}
