/*
 * Stores licenses for one app type as .lic files in a licenses subdirectory and mirrors them in an
 * active and an invalid list. reload rebuilds both lists by verifying each file with a
 * LicenseReader over the key source's public key, then publishes a status. activate verifies new
 * text, sorts it into a list and writes its file; reactivate drops an old key first and restores
 * it if activation fails. isUnlocked reads only the active list, so reload must run before
 * features are checked.
 */
package lorviDex.license;

import lorviDex.text.StringDecoder;
import lorviDex.files.ExtensionFileFilter;
import lorviDex.files.FileUtils;
import lorviDex.app.AppDescriptor;
import lorviDex.licensing.PublicKeyProvider;
import lorviDex.event.ReporterSource;
import lorviDex.trial.TrialCounter;
import lorviDex.trial.TrialStore;
import lorviDex.reader.InvalidLicenseException;
import lorviDex.reader.LicenseFormatException;
import lorviDex.reader.LicenseMismatchException;
import lorviDex.reader.LicenseReader;
import lorviDex.device.AppInfo;
import lorviDex.device.HardwareIdException;
import lorviDex.codec.LicenseCodec;
import lorviDex.model.License;
import lorviDex.model.TrialLicense;
import lorviDex.feature.Feature;
import lorviDex.product.ProductDefinition;

import java.io.File;
import java.io.IOException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FileLicenseManager extends AbstractLicenseManager
  implements LicenseManager
{
  /**
   * Public and handed out directly by getActiveLicenses, so callers share this very list.
   */
  public final List<License> activeLicenses = new ArrayList<License>();
  private final List<License> invalidLicenses = new ArrayList<License>();
  private final File licenseDir;
  private final KeySource keySource;
  public final AppInfo verifier;
  private final String appType;

  public FileLicenseManager(
    String dir, 
    PublicKeyProvider keySource, 
    AppDescriptor verifier, 
    String appType, 
    ReporterSource reporterSource)
  {
    super(reporterSource);
    this.licenseDir = new File(dir, "licenses");
    this.keySource = keySource;
    this.verifier = verifier;
    this.appType = appType;
  }

  @Override
  public final AppInfo getVerifier()
  {
    return this.verifier;
  }

  @Override
  public final String getAppType() {
    return this.appType;
  }

  @Override
  public final TrialStore getTrialStore() {
    return new TrialStore(this.verifier);
  }

  @Override
  public final TrialCounter getTrialCounter() {
    return new TrialCounter(this.verifier);
  }

  @Override
  public final List<License> getActiveLicenses()
  {
    return this.activeLicenses;
  }

  @Override
  public final List<License> getInvalidLicenses()
  {
    return this.invalidLicenses;
  }

  @Override
  public final boolean isUnlocked(Feature feature)
  {
    // A feature may belong to several products; any unexpired license whose productName matches
    // one of them unlocks it. Example: code maps to products A and B, an unexpired license named B
    // returns true.
    List<ProductDefinition> productFeatures = FeatureCatalog.findProductsByCode(feature.getCode());
    // Features not sold as any product are always available
    if (productFeatures.isEmpty())
      return true;
    for (License l : this.activeLicenses) {
      for (ProductDefinition p : productFeatures)
        if (p.hasName(l.productName))
          if (isNotExpired(l))
            return true;
    }
    return false;
  }

  @Override
  public final void reload() {
    try {
      // Key and reader are obtained before the lists are cleared, so a key or hardware-id failure
      // keeps the old lists and only sets an error status.
      PublicKey key = this.keySource.getPublicKey2();
      LicenseReader reader = new LicenseReader(key, this.verifier);
      File[] files = listLicenseFiles();
      if (files == null)
        throw new CertificateException("Could not access licenses directory");
      List activeLicenses = this.activeLicenses;
      activeLicenses.clear();
      this.invalidLicenses.clear();
      for (File f : files) {
        try {
          String text = FileUtils.readText(f);
          License l = reader.read(text);
          // Non-trial licenses are kept whatever their type; trial licenses only when acceptsType
          // allows their type.
          if ((!(l instanceof TrialLicense)) || (acceptsType(l.appType)))
            activeLicenses.add(l);
        } catch (LicenseFormatException e) {
          e.printStackTrace();
        } catch (HardwareIdException e) {
          e.printStackTrace();
        } catch (InvalidLicenseException e) {
          this.invalidLicenses.add(e.license);
        } catch (LicenseMismatchException e) {
          this.invalidLicenses.add(e.license);
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      // Code 1 is set once every file was processed, even if some were skipped.
      setStatus(new LicenseStatus(1));
    }
    catch (CertificateException e)
    {
      setStatus(new LicenseStatus(e));
    } catch (IOException e) {
      setStatus(new LicenseStatus(e));
    } catch (HardwareIdException e) {
      setStatus(new LicenseStatus(e));
    }
  }

  @Override
  public final License findLicense(String key)
  {
    // Invalid entries are searched first, so a key present in both lists returns the invalid one.
    for (License l : this.invalidLicenses)
      if (l.key.equals(key))
        return l;
    for (License l : this.activeLicenses)
      if (l.key.equals(key))
        return l;
    return null;
  }

  @Override
  public final List<License> removeLicenses(String key) {
    List removed = new ArrayList();
    File[] files = listLicenseFiles();
    if (files == null)
      return removed;
    // Deletes every .lic file whose parsed key matches, but only active licenses are returned and
    // dropped from memory; matching invalid entries stay listed.
    for (File f : files)
      try {
        String text = FileUtils.readText(f);
        License l = LicenseCodec.parse(text);
        if (l.key.equals(key))
          f.delete();
      }
      catch (IOException ignored)
      {
      }
    for (Iterator it = this.activeLicenses.iterator(); it.hasNext();) {
      License l = (License)it.next();
      if (l.key.equals(key)) {
        removed.add(l);
        it.remove();
      }
    }
    return removed;
  }

  private File[] listLicenseFiles()
  {
    // Null means the directory is missing and could not be created; callers treat it as no access.
    if ((!this.licenseDir.exists()) && (!this.licenseDir.mkdir()))
      return null;
    return this.licenseDir.listFiles(new ExtensionFileFilter(".lic"));
  }

  @Override
  public final ActivationResult activate(String licenseText)
    throws LicenseExpiredException, IOException, CertificateException
  {
    if ((!this.licenseDir.exists()) && (!this.licenseDir.mkdir())) {
      throw new IOException("Could not create license dir: " + this.licenseDir.getAbsolutePath());
    }
    PublicKey key = this.keySource.getPublicKey2();
    boolean activated = true;
    License l;
    try {
      l = new LicenseReader(key, this.verifier).read(licenseText);
    } catch (LicenseFormatException e) {
      throw new IOException("License file invalid");
    } catch (HardwareIdException e) {
      throw new IOException("Could not get hardware id");
    } catch (InvalidLicenseException e) {
      // Kept as an inactive license
      l = e.license;
      activated = false;
    } catch (LicenseMismatchException e) {
      l = e.license;
      activated = false;
    }if (!acceptsType(l.appType)) {
      throw new IOException("License file not for this app type");
    }
    if (!isNotExpired(l))
      throw new LicenseExpiredException(l);
    // The name comes from productName, so the canonical-parent check rejects names like ../x that
    // would place the file outside licenseDir.
    File licenseFile = new File(this.licenseDir, "license_" + l.productName + ".lic");
    File licenseParent = licenseFile.getCanonicalFile().getParentFile();
    if ((licenseParent == null) || (!licenseParent.equals(this.licenseDir.getCanonicalFile()))) {
      throw new IOException("License product name invalid");
    }
    boolean foundName = false;
    for (License a : this.activeLicenses)
      if (a.productName.equals(l.productName)) {
        foundName = true;
        break;
      }
    // Only one active license per product name; an inactive one is accepted anyway, and its write
    // overwrites license_<name>.lic.
    if ((activated) && (foundName)) {
      throw new IOException("Feature already activated");
    }
    if (activated) {
      // Drops an invalid entry with the same key so the key is not listed twice.
      for (License a : this.invalidLicenses)
        if (a.key.equals(l.key)) {
          this.invalidLicenses.remove(a);
          break;
        }
      this.activeLicenses.add(l);
    }
    else {
      this.invalidLicenses.add(l);
    }
    // Lists change before the write, so a failed write leaves the license in memory but not on
    // disk.
    FileUtils.writeText(licenseFile, licenseText);
    return new ActivationResult(l, activated, licenseFile);
  }

  @Override
  public final ActivationResult reactivate(String oldKey, String licenseText)
    throws LicenseExpiredException, IOException, CertificateException
  {
    // Removing oldKey first lets a replacement for the same product pass the already-activated
    // check. Old files stay on disk unless the new license shares their product name.
    List removed = new ArrayList();
    for (Iterator it = this.activeLicenses.iterator(); it.hasNext();) {
      License l = (License)it.next();
      if (l.key.equals(oldKey)) {
        it.remove();
        removed.add(l);
      }
    }
    try
    {
      return activate(licenseText);
    } catch (IOException e) {
      this.activeLicenses.addAll(removed);
      throw e;
    } catch (CertificateException e) {
      this.activeLicenses.addAll(removed);
      throw e;
    } catch (LicenseExpiredException e) {
      this.activeLicenses.addAll(removed);
      throw e;
    }
  }

  @Override
  public final boolean acceptsType(String type)
  {
    // True for this manager's own type or one further fixed type from StringDecoder; null matches
    // neither.
    if ((this.appType.equals(type)) || (StringDecoder.decode("okzkpi-uvcvkqp", -2).equals(type)))
    {
      return true;
    }
    return false;
  }

  // An expiry of 0 means the license never expires
  private static boolean isNotExpired(License l) {
    // Expiry is in epoch milliseconds; a license expiring exactly now still counts.
    if ((l.expiry != 0L) && (l.expiry < System.currentTimeMillis()))
      return false;
    return true;
  }
}
