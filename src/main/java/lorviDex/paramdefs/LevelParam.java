package lorviDex.paramdefs;

import lorviDex.values.ParamBase;

/**
 * A level in dB, such as a fader, send or trim.
 */
public final class LevelParam extends ParamBase {
    public LevelParam(float min, float max, float step, String unit, int decimals, String label, float defaultPosition) {
        super(min, max, step, unit, decimals, label, defaultPosition);
    }
}
