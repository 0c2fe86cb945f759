package lorviDex.mixer;

import lorviDex.preferences.ReferenceLevels;
import lorviDex.spec.ValueSpec;

/** The gain of an analog input, measured against the console's reference levels. */
public final class GainScale implements ValueSpec {
    public final ReferenceLevels levels;

    public GainScale(ReferenceLevels levels) { this.levels = levels; }

    /**
     * Lowest and highest gain in dB: the preamp's 0 to 60 dB, moved by the digital reference level
     * less the analog one.
     */
    public float[] range() {
        float shift = levels.digitalReferenceLevel.get() - levels.analogReferenceLevel.get();
        return new float[] {shift, 60 + shift};
    }

    @Override
    public Object defaultValue() { return 0f; }
}
