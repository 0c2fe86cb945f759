package lorviDex.meterviews;

import lorviDex.context.UiContext;
import lorviDex.display.Dimens;
import lorviDex.widget.Widget;

/** The dB marks of a level meter's scale, drawn beside it over the same height. */
public class MeterScale extends Widget {

	public MeterScale (UiContext screen, LevelMeter meter) {
		super(screen);
		preferredSize.width = Dimens.dp * 40;
	}
}
