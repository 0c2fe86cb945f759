package lorviDex.errors;

/**
 * Base of the program's own checked exceptions.
 */
public class BaseException extends Exception {
	public BaseException () { }
	public BaseException (String message) { super(message); }
	public BaseException (Throwable cause) { super(cause); }
}
