package lorviDex.filters;

/** Decides whether text that the user typed is taken. */
public interface InputFilter {
	boolean accept (String text);
}
