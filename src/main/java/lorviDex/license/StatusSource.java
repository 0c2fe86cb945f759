/*
 * Exposes the latest LicenseStatus of a license manager.
 */
package lorviDex.license;

public abstract interface StatusSource {

	public abstract LicenseStatus getStatus();
}
