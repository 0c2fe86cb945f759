package lorviDex.loading;

import lorviDex.errors.BaseException;

/** Data that can't be read as a scene or preset. */
public class LoadException extends BaseException {
	public LoadException(String message) { super(message); }
}
