package lorviDex.send;

/** An input of the console that feeds a strip without a preamp of its own. */
public class InputSpec {
	public final String name;

	public InputSpec(String name) { this.name = name; }
}
