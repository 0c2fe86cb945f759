package lorviDex.meterviews;

import lorviDex.context.UiContext;
import lorviDex.metering.MeterMode;

/** A level meter of gain taken away. */
public class GainReductionMeter extends LevelMeter {

	public GainReductionMeter (UiContext screen, MeterMode mode) { super(screen, null); }
}
