package lorviDex.feature;

import lorviDex.errors.BaseException;

/** The console kind cannot be opened in the app's present state. */
public final class StateException extends BaseException {
	public StateException (String message) { super(message); }
}
