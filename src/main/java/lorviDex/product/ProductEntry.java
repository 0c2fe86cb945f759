package lorviDex.product;

/** A product that sells one feature code under one name. */
public final class ProductEntry implements ProductDefinition {
	private final String name;
	private final int code;

	public ProductEntry (String name, int code) {
		this.name = name;
		this.code = code;
	}

	@Override
	public boolean hasCode (int code) { return this.code == code; }

	@Override
	public boolean hasName (String name) { return this.name.equals(name); }

	@Override
	public String getName () { return name; }
}
