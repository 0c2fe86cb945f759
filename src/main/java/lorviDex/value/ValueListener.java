package lorviDex.value;

import lorviDex.parameter.ParameterListener;

/** Hears each change of a ControlSpec. */
public interface ValueListener extends ParameterListener {
}
