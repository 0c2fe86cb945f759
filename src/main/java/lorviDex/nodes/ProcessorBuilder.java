package lorviDex.nodes;

import lorviDex.app.AppContext;
import lorviDex.data.Parameter;
import lorviDex.mapping.ParamFactory;
import lorviDex.modules.ChannelModule;
import lorviDex.params.ParameterStore;
import lorviDex.spec.ValueSpec;

/**
 * Base of the builders of one block of a channel module. The store, the registry and the value
 * specs each go by two names, as the builders know them.
 */
public abstract class ProcessorBuilder<T, M extends ChannelModule<?>> {
	protected final M module;
	protected final AppContext<?> device;
	protected final ParameterStore parameters, params, registry, binder;
	protected final ParamFactory descriptors, specs;

	protected ProcessorBuilder(M module) {
		this.module = module;
		device = module.app;
		parameters = params = registry = binder = device.parameters;
		descriptors = specs = module.descriptors;
	}

	/** A registered value at path that starts at its spec's default. */
	protected <V> Parameter<V> param(String path, ValueSpec spec) {
		Parameter<V> p = parameters.param(path, spec);
		registry.bind(p);
		return p;
	}

	protected Parameter<Boolean> switchParam(String path, boolean value) { return spec(path, value); }

	protected <V> Parameter<V> spec(String path, ValueSpec spec) { return param(path, spec); }

	/** A registered value at path that starts at value. */
	protected <V> Parameter<V> spec(String path, V value) {
		Parameter<V> p = parameters.create(path, value);
		registry.bind(p);
		return p;
	}
}
