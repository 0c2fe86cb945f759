/*
 * Callbacks a license sync reports to: licenses needing renewal, a renewal error message, renewed
 * licenses and deactivated licenses.
 */
package lorviDex.licensing;

import lorviDex.model.License;

import java.util.List;

public interface LicenseListener
{
   void onRenewalRequired(List<License> licenses);
   void onRenewalFailed(String error);
   void onRenewed(List<License> licenses);
   void onDeactivated(List<License> licenses);
}
