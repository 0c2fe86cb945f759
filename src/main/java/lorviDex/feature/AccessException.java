package lorviDex.feature;

import lorviDex.errors.BaseException;

/** The licence does not allow the console kind. */
public final class AccessException extends BaseException {
	public AccessException (String message) { super(message); }
}
