package lorviDex.feature;

import lorviDex.app.AppContext;
import lorviDex.transport.Endpoint;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** The console kinds the program can open, each under its type (the model id) and its name. */
public final class FeatureRegistry {
	private static final FeatureRegistry instance = new FeatureRegistry(new CopyOnWriteArrayList<>());
	private final List<Model> models;

	private FeatureRegistry (List<Model> models) { this.models = models; }

	public static FeatureRegistry instance () { return instance; }

	public void register (Model model) { models.add(model); }

	public FeatureRegistry byType (int type) { return filter(m -> m.type == type); }

	public FeatureRegistry byName (String name) { return filter(m -> m.name.equals(name)); }

	public Model[] models () { return models.toArray(new Model[0]); }

	private FeatureRegistry filter (Predicate<Model> p) {
		return new FeatureRegistry(models.stream().filter(p).collect(Collectors.toList()));
	}

	/** A console kind: its model id, its name, and what makes (and initialises) its console model. */
	public record Model(int type, String name, Callable<AppContext<?>> console) implements Feature {
		@Override
		public int getId () { return type; }

		@Override
		public String getName () { return name; }

		/** The console model, named and marked with this kind. */
		@Override
		public AppContext open (Endpoint connection) throws OpenException {
			try {
				AppContext<?> c = console.call();
				c.info.model = this;
				c.info.name = name;
				return c;
			}
			catch (Exception e) {
				throw new OpenException(name + ": " + e.getMessage());
			}
		}
	}
}
