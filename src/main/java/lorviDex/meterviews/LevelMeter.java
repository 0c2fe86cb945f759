package lorviDex.meterviews;

import lorviDex.app.AppContext;
import lorviDex.context.UiContext;
import lorviDex.format.RangeFormat;
import lorviDex.meters.BarMeter;
import lorviDex.values.ValueSource;

/** A bar showing a source's level within SCALE, with its text. */
public class LevelMeter extends BarMeter implements ValueSource.Listener {

	public static final RangeFormat SCALE = new RangeFormat(-60, 10, 0.1f, " dB", 0, "Level", -60);

	private ValueSource source;

	public LevelMeter (UiContext screen, AppContext<?> app) { super(screen); }

	/** Follows the source from now on; null leaves the meter empty. */
	public void setSource (ValueSource source) {
		release();
		this.source = source;
		if (source != null) {
			source.addListener(this);
			onChange(new ValueSource.Change(source, source.value));
		}
	}

	public boolean hasSource () { return source != null; }

	@Override
	public void onChange (ValueSource.Change change) {
		level = SCALE.fraction(change.value);
		// The text keeps to the scale as the bar does: a source with no reading yet shows the floor.
		text = SCALE.format(Math.max(SCALE.min, Math.min(SCALE.max, change.value)));
	}

	@Override
	public void release () {
		if (source != null) source.removeListener(this);
	}
}
