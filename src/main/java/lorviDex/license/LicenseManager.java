/*
 * Operations a license store offers: loading, feature checks, lookup, removal, activation and
 * trial access, plus the status from StatusSource. In FileLicenseManager, reload fills the lists
 * that isUnlocked, findLicense and removeLicenses read, and activate and reactivate add to them.
 */
package lorviDex.license;

import lorviDex.trial.TrialCounter;
import lorviDex.trial.TrialStore;
import lorviDex.device.AppInfo;
import lorviDex.model.License;
import lorviDex.feature.Feature;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.List;

public abstract interface LicenseManager extends StatusSource
{
  public abstract void reload();

  public abstract boolean isUnlocked(Feature feature);

  public abstract License findLicense(String key);

  public abstract List<License> getActiveLicenses();

  public abstract List<License> getInvalidLicenses();

  public abstract List<License> removeLicenses(String key);

  public abstract String getAppType();

  public abstract boolean acceptsType(String type);

  public abstract ActivationResult activate(String text)
    throws LicenseExpiredException, IOException, CertificateException;

  /**
   * Replaces the active license with oldKey by the new text.
   */
  public abstract ActivationResult reactivate(String oldKey, String text)
    throws LicenseExpiredException, IOException, CertificateException;

  public abstract TrialStore getTrialStore();

  public abstract TrialCounter getTrialCounter();

  public abstract AppInfo getVerifier();
}
