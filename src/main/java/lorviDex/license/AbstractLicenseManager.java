/*
 * Holds a license manager's current LicenseStatus and, on each setStatus, reports the new status
 * to the reporter with code 3 and itself as source.
 */
package lorviDex.license;

import lorviDex.event.ReporterSource;
import lorviDex.event.StatusReporter;

public abstract class AbstractLicenseManager
  implements StatusSource
{
  private final StatusReporter reporter;
  /**
   * Code 0 until a subclass first calls setStatus.
   */
  private LicenseStatus status = new LicenseStatus(0);

  protected AbstractLicenseManager(ReporterSource reporterSource) {
    this.reporter = reporterSource;
  }

  @Override
  public final LicenseStatus getStatus()
  {
    return this.status;
  }

  protected final void setStatus(LicenseStatus status) {
    this.status = status;
    this.reporter.report(3, status, this);
  }
}
