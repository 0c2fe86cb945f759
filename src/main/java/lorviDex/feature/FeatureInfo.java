package lorviDex.feature;

import java.util.ArrayList;
import java.util.List;

/**
 * A feature as the catalogue lists it: each one made joins its group.
 */
public class FeatureInfo implements Feature {
	private static final Catalog catalog = new Catalog();

	private final int id;

	public FeatureInfo (FeatureGroup group, int id) {
		this.id = id;
		group.features.add(this);
	}

	public static Catalog getCatalog () { return catalog; }

	@Override
	public int getId () { return id; }

	/** Every group of features the program has */
	public static final class Catalog {
		public final List<FeatureGroup> groups = new ArrayList<>();
	}
}
