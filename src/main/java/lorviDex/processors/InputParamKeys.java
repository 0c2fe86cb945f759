package lorviDex.processors;

import lorviDex.control.ControlSpec;
import lorviDex.keys.TypedKey;

/**
 * Keys of the settings an input block may hold.
 */
public final class InputParamKeys {
    public static final TypedKey<ControlSpec> inputTypeKey = TypedKey.of("it", ControlSpec.class);

    private InputParamKeys() {
    }
}
