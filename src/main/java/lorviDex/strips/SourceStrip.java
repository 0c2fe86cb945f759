package lorviDex.strips;

import lorviDex.app.AppContext;
import lorviDex.channel.Channel;
import lorviDex.context.UiContext;
import lorviDex.layout.LayoutNode;
import lorviDex.layout.WeightedLayout;
import lorviDex.meterviews.LevelMeter;
import lorviDex.selection.SourceSelection;
import lorviDex.views.Container;
import lorviDex.widget.Widget;

/**
 * A source's meters side by side: one per channel and one more for each stereo partner. The
 * strips that start and end a row are marked, so that they close it.
 */
public final class SourceStrip extends Container {

	public boolean start, end;

	public SourceStrip (UiContext screen, SourceSelection source, AppContext<?> app) {
		super(screen);
		for (Channel channel : app.getSourcesFor(source)) {
			addMeter(channel.getLevelSource(), app);
			if (channel.stereoPartner != null) addMeter(channel.getSecondaryLevelSource(), app);
		}
	}

	private void addMeter (lorviDex.values.ValueSource level, AppContext<?> app) {
		LevelMeter meter = new LevelMeter(screen, app);
		meter.setSource(level);
		addChild(meter);
	}

	public void markStart () { start = true; }

	public void markEnd () { end = true; }

	@Override
	public LayoutNode buildRenderNode () {
		WeightedLayout row = new WeightedLayout(1);
		for (Widget meter : children) row.add(meter);
		return row;
	}
}
