package lorviDex.reader;

import lorviDex.model.License;

/** The licence was issued for another device. */
public final class LicenseMismatchException extends Exception {
	public final License license;

	public LicenseMismatchException (License license) {
		super("License not for this device");
		this.license = license;
	}
}
