package lorviDex.meters;

import lorviDex.bindings.ValueBinding;
import lorviDex.context.UiContext;
import lorviDex.format.RangeFormat;
import lorviDex.widget.Widget;

/** Shows a bound number as a level within its range, with its text. */
public abstract class Meter extends Widget {

    /** Where the value lies in its range, 0 to 1 */
    public float level;
    public String text = "";

    protected Meter (UiContext context) {
        super(context);
    }

    public void bind (ValueBinding binding, RangeFormat format) {
        binding.listen((v, source) -> {
            float value = ((Number)v).floatValue();
            level = format.fraction(value);
            text = format.format(value);
        });
    }

    public void setHeight (float height) {
        preferredSize.height = height;
    }

    /** Fixes the height it asks for, as its layouts take it. */
    public void setFixedSize (float height) { setHeight(height); }

    public void setSize (float width, float height) {
        preferredSize.width = width;
        preferredSize.height = height;
    }
}
