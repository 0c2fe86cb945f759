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

	public T get() {
		T v = param.get();
		return v == null || "".equals(v) ? fallback : v;
	}

	/** Keeps target at get(), now and after each change of the stored value. */
	public void bind(ControlSpec<T> target) {
		target.set(get());
		param.addListener((v, source) -> target.set(get(), source));
	}
}
