package lorviDex.reader;

import java.io.IOException;

/** The text is not a licence: a field is missing or malformed. */
public final class LicenseFormatException extends IOException {
	public LicenseFormatException (String message) { super(message); }
}
