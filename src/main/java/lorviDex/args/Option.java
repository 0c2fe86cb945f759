/*
 * Option kinds matched against the argument stack: the base match consumes the option's name token
 * and marks it seen, and each subclass then pops its value token. An option with no name is
 * positional: it matches without consuming a name, so the value taken is the token on top.
 */
package lorviDex.args;

import java.io.PrintStream;
import java.util.Stack;

public abstract class Option {

	public String name;
	public String help;
	public boolean required;

	public boolean seen;

	public boolean match (Stack<String> stack) {
		if (name == null) {
			// A nameless option matches only the first time it is tried, so it takes exactly one
			// positional value.
			if (seen) return false;
			seen = true;
			return true;
		} else if (stack.peek().equals(name)) {
			stack.pop();
			seen = true;
			return true;
		} else
			return false;
	}

	public abstract void printHelp (PrintStream stream);

	public static final class FlagOption extends Option {
		@Override
		public final boolean match (Stack<String> stack) {
			if (!super.match(stack)) return false;
			this.flagSet = true;
			return true;
		}

		public boolean flagSet;

		@Override
		public final void printHelp (PrintStream stream) {
			stream.println(name);
			stream.println("\t" + help);
		}
	}

	public static final class StringOption extends Option {
		@Override
		public final boolean match (Stack<String> stack) {
			if (!super.match(stack)) return false;
			// Popping with no token left throws EmptyStackException, which ArgParser reports as
			// the option requiring more arguments.
			this.value = stack.pop();
			return true;
		}

		public String value;

		@Override
		public final void printHelp (PrintStream stream) {
			if (name == null) {
				stream.println("Fixed argument: " + help);
				return;
			}
			stream.println(name + " [value]");
			stream.println("\t" + help);
			if (this.value != null) stream.println("\tDefault: " + this.value);
		}
	}

	public static final class IntOption extends Option {

		@Override
		public final boolean match (Stack<String> stack) {
			if (!super.match(stack)) return false;
			// A non-numeric value makes parseInt throw NumberFormatException, which ArgParser
			// wraps in an ArgException.
			this.value = Integer.parseInt(stack.pop());
			return true;
		}

		public int value;

		@Override
		public final void printHelp (PrintStream stream) {
			stream.println(name + " [number]");
			stream.println("\t" + help);
			if (!required) stream.println("\tDefault: " + this.value);
		}

		public final int getValue () {
			// The preset value stands when the option was not given, as the help shows it.
			return value;
		}
	}

	public static final class IntArrayOption extends Option {

		@Override
		public final boolean match (Stack<String> stack) {
			if (!super.match(stack)) return false;
			// A value such as "3,5,8" yields {3, 5, 8}; every comma-separated part must parse as
			// an int.
			String[] tokens = stack.pop().split(",");
			value = new int[tokens.length];
			for (int i = 0; i < tokens.length; i++) {
				value[i] = Integer.parseInt(tokens[i]);
			}
			return true;
		}

		public int[] value;

		@Override
		public final void printHelp (PrintStream stream) {
			stream.println(name + " [number]");
			stream.println("\t" + help);
		}
	}
}
