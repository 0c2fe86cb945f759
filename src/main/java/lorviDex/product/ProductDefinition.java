package lorviDex.product;

/** A product that licences are sold for, as FeatureCatalog lists it. */
public interface ProductDefinition {
	/** Whether the product sells the feature code */
	boolean hasCode (int code);

	/** Whether a licence's product name names this product */
	boolean hasName (String name);

	/** The name shown to the user */
	String getName ();
}
