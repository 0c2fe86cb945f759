/*
 * Checked error that the argument parser throws for unknown, missing or malformed command-line
 * arguments.
 */
package lorviDex.args;

import lorviDex.errors.BaseException;

public final class ArgException extends BaseException {

	public ArgException () { }
	public ArgException (Throwable cause) { super(cause); }
	public ArgException (String msg) { super(msg); }

}
