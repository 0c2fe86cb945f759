/*
 * Outcome of an activation: the parsed license, whether it became active, and the file written.
 */
package lorviDex.license;

import lorviDex.model.License;

import java.io.File;

public final class ActivationResult
{
  public final License license;
  public final boolean activated;
  public final File licenseFile;

  public ActivationResult(License l, boolean act, File file)
  {
    this.license = l;
    activated = act;
    licenseFile = file;
  }
}
