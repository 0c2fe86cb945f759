/*
 * Turns license sync callbacks into modal dialogs on the host window. Renewal-required and renewed
 * lists go through formatLicenses, which gives one line per license with its product name and
 * expiry date. Deactivation lists only the feature names and offers a button that opens the
 * license page. After renewal or deactivation it also sends event code 3 through the main screen's
 * events. Renewal failures show the reason in a plain dialog.
 */
package lorviDex.licensing;

import lorviDex.app.App;
import lorviDex.context.UiContext;
import lorviDex.dialog.Dialog;
import lorviDex.format.DateFormats;
import lorviDex.license.FeatureCatalog;
import lorviDex.model.License;
import lorviDex.main.MainScreen;
import lorviDex.navigation.Navigator;
import lorviDex.product.ProductDefinition;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

public final class LicenseNotifier implements LicenseListener
{
   private final App host;
   
   public LicenseNotifier(App host)
   {
      this.host = host;
   }
   
   @Override
   public final void onRenewalRequired(List<License> licenses)
   {
      String licenseNames = formatLicenses(licenses);
      UiContext context = host.window.getContext();
      Dialog dialog = new Dialog(context);
      dialog.modal = true;
      dialog.setTitle("Licenses renewal required");
      dialog.setMessage("The following licenses are about to expire. Please connect your device to the internet and open the license view to renew:\n" + licenseNames);
      dialog.setPositiveButton("Okay", null);
      dialog.show();
   }
   
   @Override
   public final void onRenewed(List<License> licenses)
   {
      String licenseNames = formatLicenses(licenses);
      UiContext context = host.window.getContext();
      Dialog dialog = new Dialog(context);
      dialog.modal = true;
      dialog.setTitle("Licenses renewed");
      dialog.setMessage("The following licenses have been renewed:\n" + licenseNames);
      dialog.setPositiveButton("Okay", null);
      dialog.show();
      
      ((MainScreen) host.getScreen()).events.send(3, null, this);
   }
   
   @Override
   public final void onDeactivated(List<License> licenses)
   {
      // Captured so the Manage licenses button can read the license page address when it is
      // clicked.
      MainScreen screen = host.getScreen();
      UiContext context = host.window.getContext();
      
      // Feature names are joined with ", " after a fixed lead line, without the product lookup or
      // dates that formatLicenses adds.
      String licenseNames = "The following features have been deactivated for this device:\n" + DateFormats.join(", ", licenses.stream().map(license -> license.feature).collect(Collectors.toList()));
      Dialog dialog = new Dialog(context);
      dialog.modal = true;
      dialog.setTitle("Licenses deactivated");
      dialog.setMessage(licenseNames);
      dialog.setPositiveButton("Manage licenses", clk -> Navigator.instance.open(screen.licensePage.getAddress()));
      dialog.setNegativeButton("Ok", null);
      dialog.show();
      
      ((MainScreen) host.getScreen()).events.send(3, null, this);
   }
   
   @Override
   public final void onRenewalFailed(String reason)
   {
      Dialog.create(host.window.getContext(), "License renewal failed", reason).show();
   }
   
   private static String formatLicenses(List<License> licenses)
   {
      StringBuilder builder = new StringBuilder();
      
      DateFormat format = DateFormats.getDateFormat();
      for (License license : licenses)
      {
         // When no product matches the feature, the raw feature string is shown instead.
         ProductDefinition product = FeatureCatalog.findProductByName(license.feature);
         String name = license.feature;
         if (product != null)
            name = product.getName();
         
         builder.append("- ").append(name);
         // An expiry of zero or less prints no date. For example, expiry 0 gives just "- Name"
         // followed by a newline.
         if (license.expiry > 0)
            builder.append(": ").append(format.format(new Date(license.expiry)));
         builder.append("\n");
      }
      
      return builder.toString();
   }
}
