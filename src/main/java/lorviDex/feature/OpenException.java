package lorviDex.feature;

import lorviDex.errors.BaseException;

/** The console kind could not open its model. */
public final class OpenException extends BaseException {
	public OpenException (String message) { super(message); }
}
