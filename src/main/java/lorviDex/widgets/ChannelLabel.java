package lorviDex.widgets;

import lorviDex.channel.Channel;
import lorviDex.context.UiContext;
import lorviDex.decor.Background;
import lorviDex.meters.Meter;
import lorviDex.meterviews.LevelMeter;
import lorviDex.values.ValueSource;

/** A channel's name over the highest level it has heard, in a frame. */
public class ChannelLabel extends Meter implements ValueSource.Listener {

	public final Background frame;
	public final Range range = new Range();
	public LabelPainter labelPainter;
	private Channel channel;
	/** The lines its text takes at most */
	private int lines = 1;

	public ChannelLabel (UiContext screen) {
		super(screen);
		frame = new Background(screen);
	}

	/** The columns are its layout's to use; the lines are the most its text takes. */
	public void setSpan (int columns, int lines) { this.lines = lines; }

	public void setChannel (Channel channel) {
		release();
		this.channel = channel;
		text = channel.getName();
		channel.getLevelSource().addListener(this);
	}

	@Override
	public void onChange (ValueSource.Change change) {
		range.include(change.value);
		text = channel.getName() + (lines > 1 ? "\n" : " ") + LevelMeter.SCALE.format(range.getMax());
	}

	@Override
	public void release () {
		if (channel != null) channel.getLevelSource().removeListener(this);
	}

	/** The highest level heard since the limits were last set */
	public static final class Range {
		private float max = -Float.MAX_VALUE;

		public float getMax () { return max; }

		public void setLimits (float min, float max) { this.max = max; }

		void include (float value) { max = Math.max(max, value); }
	}
}
