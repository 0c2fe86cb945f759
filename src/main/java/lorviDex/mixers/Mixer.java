package lorviDex.mixers;

import lorviDex.feature.Feature;
import lorviDex.feature.FeatureRegistry;

/** A console kind the app has opened, and the connection that reaches its console. */
public final class Mixer {
	/** The kind, whose open makes the console model. */
	public final Feature kind;
	private Feature connection;

	public Mixer (Feature kind) {
		this.kind = kind;
		this.connection = kind;
	}

	/** The first kind registered under the model id. */
	public static Mixer forModel (int model) {
		return new Mixer(FeatureRegistry.instance().byType(model).models()[0]);
	}

	/** The kind whose handlers connect to the console; by default the kind itself. */
	public void setConnection (Feature connection) { this.connection = connection; }

	public Feature getConnection () { return connection; }

	public String getName () { return kind.getName(); }
}
