package lorviDex.setup;

/** A console model could not be set up. */
public class SetupException extends Exception {
	public SetupException(String message) { super(message); }
}
