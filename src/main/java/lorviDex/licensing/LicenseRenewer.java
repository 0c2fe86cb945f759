/*
 * Syncs active licenses with the backend. run builds one state entry per active license, flags
 * those within seven days of expiry for renewal, and posts the batch to /license/state through
 * Retry. Inactive results are removed from the store, and renewed results are reactivated with the
 * new data. Errors are reported one by one. Deactivations and renewals are each reported once,
 * after all results are handled.
 */
package lorviDex.licensing;

import lorviDex.backend.BackendClient;
import lorviDex.backend.Retry;
import lorviDex.license.FileLicenseManager;
import lorviDex.license.LicenseExpiredException;
import lorviDex.license.LicenseManager;
import lorviDex.model.License;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.devcore.protocols.web.backend.dto.license.LicenseStateDto;
import org.devcore.protocols.web.backend.dto.license.LicenseStatesDto;
import org.devcore.protocols.web.backend.dto.license.StateResultDto;
import org.devcore.protocols.web.backend.dto.license.StateResultsDto;

public class LicenseRenewer implements Runnable
{
   private final LicenseListener listener;
   
   protected final BackendClient client;
   protected final LicenseManager source;
   
   public LicenseRenewer(BackendClient client, LicenseNotifier notifier, FileLicenseManager source)
   {
      this.client = client;
      this.listener = notifier;
      
      this.source = source;
   }
   
   @Override
   public void run()
   {
      syncLicenses();
   }
   
   /**
    * If the post fails, only the flagged licenses are reported as needing renewal, and nothing is
    * removed or reactivated.
    */
   protected final void syncLicenses()
   {
      LicenseStatesDto data = new LicenseStatesDto();
      
      long now = System.currentTimeMillis();
      
      List<License> near = new ArrayList<>();
      for (License license : source.getActiveLicenses())
      {
         LicenseStateDto state = new LicenseStateDto();
         state.uid = license.uid;
         state.hwid = license.hwid;
         
         // Licenses expiring within a week are flagged for renewal
         long timeLeft = Math.abs(license.expiry - now);
         if (timeLeft < TimeUnit.DAYS.toMillis(7))
         {
            state.renew = true;
            near.add(license);
         }
         
         data.states.add(state);
      }
      
      StateResultsDto states;
      try
      {
         // Any exception that escapes Retry lands in the catch below.
         states = new Retry().run(() -> (StateResultsDto) client.post("/license/state", data, StateResultsDto.class));
      }
      catch (Exception e)
      {
         if (!near.isEmpty())
            listener.onRenewalRequired(near);
         return;
      }
      
      List<License> deactivated = new ArrayList<>();
      List<License> renewed = new ArrayList<>();
      for (StateResultDto result : states.states)
      {
         // The result checks are independent, so one result can be removed, report an error and be
         // reactivated in the same pass.
         if (!result.isActive)
            deactivated.addAll(source.removeLicenses(result.uid));
         
         if (result.renewalError != null)
            listener.onRenewalFailed(result.renewalError);
         
         if (result.renewed != null)
         {
            try
            {
               // The reactivated license joins the renewed list. An already expired replacement
               // gets a fixed message, and I/O or certificate failures pass on their own message.
               License license = source.reactivate(result.uid, result.renewed).license;
               renewed.add(license);
            }
            catch (LicenseExpiredException e)
            {
               listener.onRenewalFailed("New license already expired, if you canceled your subscription please remove the license from this device.");
            }
            catch (IOException | CertificateException e)
            {
               listener.onRenewalFailed(e.getMessage());
            }
         }
      }
      
      // Reported in one call each, so the listener sees all deactivations and renewals together.
      if (!deactivated.isEmpty())
         listener.onDeactivated(deactivated);
      
      if (!renewed.isEmpty())
         listener.onRenewed(renewed);
   }
}
