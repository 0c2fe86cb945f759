package lorviDex.reader;

import lorviDex.codec.LicenseCodec;
import lorviDex.device.AppInfo;
import lorviDex.model.License;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Base64;

/**
 * Reads a licence text and checks it: its signature against the public key, then that it was
 * issued for this device.
 */
public final class LicenseReader {
	private final PublicKey key;
	private final String hardwareId;

	/** Gets the device's hardware id once, for every licence this reader checks. */
	public LicenseReader (PublicKey key, AppInfo app) throws IOException {
		this.key = key;
		this.hardwareId = app.getHardwareId();
	}

	public License read (String text) throws LicenseFormatException, InvalidLicenseException, LicenseMismatchException {
		License license = LicenseCodec.parse(text);
		int at = text.lastIndexOf(LicenseCodec.SIGNATURE);
		try {
			Signature check = Signature.getInstance("SHA256withRSA");
			check.initVerify(key);
			check.update(text.substring(0, at).getBytes(StandardCharsets.UTF_8));
			if (!check.verify(Base64.getDecoder().decode(text.substring(at + LicenseCodec.SIGNATURE.length()).trim())))
				throw new InvalidLicenseException(license);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			throw new InvalidLicenseException(license);
		}
		if (!hardwareId.equals(license.hwid)) throw new LicenseMismatchException(license);
		return license;
	}
}
