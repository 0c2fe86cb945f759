package lorviDex.values;

/**
 * A bounded numeric parameter: min to max in steps, shown with a unit and a fixed number of
 * decimals. The default is given as a fraction of the span, so 0.25 of -20 to 60 is 0.
 */
public abstract class ParamBase implements Converter {
    public final float min;
    public final float max;
    public final float step;
    public final String unit;
    public final int decimals;
    public final String label;
    public final float defaultPosition;
    public int kind;

    protected ParamBase(float min, float max, float step, String unit, int decimals, String label, float defaultPosition) {
        this.min = min;
        this.max = max;
        this.step = step;
        this.unit = unit;
        this.decimals = decimals;
        this.label = label;
        this.defaultPosition = defaultPosition;
    }

    @Override
    public final Object defaultValue() {
        return this.min + this.defaultPosition * (this.max - this.min);
    }
}
