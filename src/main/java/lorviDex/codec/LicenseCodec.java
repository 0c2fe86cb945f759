package lorviDex.codec;

import lorviDex.model.License;
import lorviDex.model.TrialLicense;
import lorviDex.reader.LicenseFormatException;

import java.util.HashMap;
import java.util.Map;

/**
 * A licence file is one "name=value" line per field (key, product, appType, expiry in epoch
 * milliseconds, hwid and, for a trial, trial=true), then a last line "signature=" with the base64
 * signature over every byte before it.
 */
public final class LicenseCodec {
	public static final String SIGNATURE = "signature=";

	/** Reads the fields; the signature is only required to be there (LicenseReader checks it). */
	public static License parse (String text) throws LicenseFormatException {
		Map<String, String> fields = new HashMap<>();
		for (String line : text.split("\r?\n")) {
			int eq = line.indexOf('=');
			if (eq > 0) fields.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
			else if (!line.isBlank()) throw new LicenseFormatException("Not a field: " + line);
		}
		License license = "true".equals(fields.get("trial")) ? new TrialLicense() : new License();
		license.key = license.uid = field(fields, "key");
		license.productName = license.feature = field(fields, "product");
		license.appType = field(fields, "appType");
		license.hwid = field(fields, "hwid");
		field(fields, "signature");
		try {
			license.expiry = Long.parseLong(field(fields, "expiry"));
		} catch (NumberFormatException e) {
			throw new LicenseFormatException("Bad expiry");
		}
		return license;
	}

	private static String field (Map<String, String> fields, String name) throws LicenseFormatException {
		String value = fields.get(name);
		if (value == null) throw new LicenseFormatException("Missing " + name);
		return value;
	}
}
