package lorviDex.store;

import lorviDex.control.ControlSpec;

/**
 * A parameter paired with the value shown while it holds none, such as a channel's own name.
 */
public final class ParamBinding<T> {
    public final ControlSpec<T> spec;
    public final T fallback;

    public ParamBinding(ControlSpec<T> spec, T fallback) {
        this.spec = spec;
        this.fallback = fallback;
    }
}
