package lorviDex.processors;

import lorviDex.control.ControlSpec;
import lorviDex.params.ParamWithDefault;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of bound parameters, with an optional alternate setting beside them.
 */
public final class ParamGroup {
    public final List<ParamWithDefault<?>> params = new ArrayList<>();
    public ControlSpec<?> alt;

    public final void add(ParamWithDefault<?> binding) {
        this.params.add(binding);
    }

    public final void addAlt(ControlSpec<?> alt) {
        this.alt = alt;
    }
}
