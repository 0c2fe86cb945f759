package lorviDex.mixer;

import lorviDex.preferences.ReferenceLevels;
import lorviDex.spec.ValueSpec;

/** The gain of an analog input, measured against the console's reference levels. */
public final class GainScale implements ValueSpec {
    public final ReferenceLevels levels;

    public GainScale(ReferenceLevels levels) { this.levels = levels; }

    @Override
    public Object defaultValue() { return 0f; }
}
