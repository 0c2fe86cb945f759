package lorviDex.meta;

/** Who makes a console model; a remote client names the model by it. */
public final class Author {
	private final String name;

	public Author (String name) { this.name = name; }

	public String getName () { return name; }
}
