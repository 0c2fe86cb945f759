package lorviDex.meters;

import lorviDex.context.UiContext;

/** A meter drawn as a bar filled to its level; the stand-in engine draws no bars. */
public class BarMeter extends Meter {
    public BarMeter (UiContext context) {
        super(context);
    }
}
