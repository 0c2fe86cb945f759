/*
 * An ArgParser that acts only after its flag token matches, then claims every remaining token for
 * its own options and validates them.
 */
package lorviDex.args;

import java.util.Stack;

public final class FlagParser extends ArgParser {

	public FlagParser (Option.FlagOption flag) { this.flag = flag; }

	@Override
	final boolean parseArgument (Stack<String> stack) throws ArgException {
		if (!flag.match(stack)) return false;
		while (!stack.isEmpty()) {
			if (!super.parseArgument(stack)) throw new ArgException("Unknown argument: " + stack.peek());
		}
		validate();
		return true;
	}

	public final Option.FlagOption flag;

}
