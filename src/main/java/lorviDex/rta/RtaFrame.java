package lorviDex.rta;

import lorviDex.context.UiContext;
import lorviDex.display.Dimens;
import lorviDex.format.RangeFormat;
import lorviDex.widget.Widget;

/**
 * The frame round the RTA's plot: level marks down the left and frequency marks along the bottom,
 * each where asked for. Setting its bounds sets the plot area, which the graphs fill.
 */
public final class RtaFrame extends Widget {

	public float plotX, plotY, plotWidth, plotHeight;
	private final boolean levelMarks, frequencyMarks;

	public RtaFrame (UiContext screen, boolean levelMarks, boolean frequencyMarks) {
		super(screen);
		this.levelMarks = levelMarks;
		this.frequencyMarks = frequencyMarks;
	}

	/** The marks' levels and lowest and highest frequency, in Hz; the stand-in engine draws no marks. */
	public void setup (RangeFormat levels, float[] frequencies) { }

	@Override
	public void relayout () {
		float left = levelMarks ? Dimens.dp * 40 : 0, bottom = frequencyMarks ? Dimens.rowHeight : 0;
		plotX = x + left;
		plotY = y;
		plotWidth = width - left;
		plotHeight = height - bottom;
	}
}
