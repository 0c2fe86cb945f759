package lorviDex.paramdefs;

import lorviDex.values.ParamBase;

/**
 * A pan position, from left (min) to right (max).
 */
public final class PanParam extends ParamBase {
    public PanParam(float min, float max, float step, String unit, int decimals, String label, float defaultPosition) {
        super(min, max, step, unit, decimals, label, defaultPosition);
    }
}
