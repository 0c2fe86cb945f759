package lorviDex.product;

/**
 * A bundle, found by its variant name and shown by its display name. It sells no feature code of
 * its own, so no code lookup returns it.
 */
public final class BundleProduct implements ProductDefinition {
	public final String name, variant;

	/** The id and description are not used. */
	public BundleProduct (String name, String id, String variant, String description) {
		this.name = name;
		this.variant = variant;
	}

	@Override
	public boolean hasCode (int code) { return false; }

	@Override
	public boolean hasName (String name) { return variant.equals(name); }

	@Override
	public String getName () { return name; }
}
