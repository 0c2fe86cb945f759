package lorviDex.factory;

import lorviDex.app.AppContext;
import lorviDex.params.ParameterStore;

/** Makes a group of parameters of a host in its store; registry registers them. */
public abstract class ParameterFactory<T, H extends AppContext> {
	protected final H host;
	protected final ParameterStore parameterStore, registry;

	protected ParameterFactory(H host) {
		this.host = host;
		parameterStore = registry = host.parameters;
	}

	public abstract T create();
}
