package lorviDex.feature;

import lorviDex.errors.BaseException;

/** The console's version is not supported. */
public final class VersionException extends BaseException {
	public VersionException (String message) { super(message); }
}
