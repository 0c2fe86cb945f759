package lorviDex.reader;

import lorviDex.model.License;

/** The licence's signature does not verify against the public key. */
public final class InvalidLicenseException extends Exception {
	public final License license;

	public InvalidLicenseException (License license) {
		super("License signature invalid");
		this.license = license;
	}
}
