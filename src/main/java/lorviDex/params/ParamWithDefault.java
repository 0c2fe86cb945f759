package lorviDex.params;

import lorviDex.control.ControlSpec;

/** A stored value paired with the fallback shown while it is unset or empty. */
public final class ParamWithDefault<T> {
	public final ControlSpec<T> param;
	public final T fallback;

	public ParamWithDefault(ControlSpec<T> param, T fallback) {
		this.param = param;
		this.fallback = fallback;
	}
}
