/*
 * Parses a command-line array against registered options by turning it into a stack of tokens,
 * with the first token on top, and consuming one match at a time. For each token, flag sub-parsers
 * get the first chance, then options in registration order, then the variable option. Once the
 * variable option has matched, it takes every remaining token. When no tokens are left, any
 * required option that was never seen raises an error.
 */
package lorviDex.args;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EmptyStackException;
import java.util.List;
import java.util.Stack;

public class ArgParser {

	public final Option.StringOption addStringOption (String name, String help) {
		Option.StringOption option = new Option.StringOption();
		option.name = name;
		option.help = help;
		options.add(option);
		return option;
	}
	public final Option.IntOption addIntOption (String name, String help) {
		Option.IntOption option = new Option.IntOption();
		option.name = name;
		option.help = help;
		options.add(option);
		return option;
	}

	public final void parse (String[] args) throws ArgException {
		List<String> split = new ArrayList();
		for (String arg : args) {
			if (separator == 0)
				split.add(arg);
			else
				split.addAll(Arrays.asList(arg.split(separator + "", 2)));
		}

		// Reversing before pushing leaves the first argument on top of the stack.
		Collections.reverse(split);
		Stack<String> stack = new Stack();
		stack.addAll(split);

		while (!stack.isEmpty()) {
			if (!parseArgument(stack)) throw new ArgException("Unknown argument: " + stack.peek());
		}

		validate();
	}

	final void validate () throws ArgException {
		for (Option option : options) {
			if (option.required && !option.seen) throw new ArgException("Missing argument: " + option.name);
		}
		if (variableOption != null && variableOption.required && !variableOption.seen)
			throw new ArgException("Missing variable arguments: " + variableOption.help);
	}

	boolean parseArgument (Stack<String> stack) throws ArgException {
		if (stack.size() == 0) return false;

		if (variableOption != null && variableOption.seen) return variableOption.match(stack);

		for (FlagParser parser : parsers) {
			if (parser.parseArgument(stack)) return true;
		}

		for (Option option : options) {
			try {
				if (option.match(stack)) return true;
			} catch (EmptyStackException ex) {
				throw new ArgException(option.name + " requires more arguments");
			} catch (Throwable ex) {
				throw new ArgException(ex);
			}
		}

		if (variableOption != null) return variableOption.match(stack);
		return false;
	}

	public char separator = 0;

	public final List<Option> options = new ArrayList();
	public final List<FlagParser> parsers = new ArrayList();
	public Option variableOption;

}
