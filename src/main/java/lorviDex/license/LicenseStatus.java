/*
 * Numeric status code; the exception constructor always sets code 2 and keeps the error.
 */
package lorviDex.license;

public final class LicenseStatus
{
  public int code;
  public Exception error;

  public LicenseStatus(int code)
  {
    this.code = code;
  }

  public LicenseStatus(Exception error) {
    this.code = 2;
    this.error = error;
  }
}
