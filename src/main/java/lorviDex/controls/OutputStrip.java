package lorviDex.controls;

import lorviDex.app.AppContext;
import lorviDex.channel.Channel;
import lorviDex.context.UiContext;
import lorviDex.layout.LayoutNode;
import lorviDex.layout.WeightedLayout;
import lorviDex.meterviews.LevelMeter;
import lorviDex.views.Container;

/** The console's main output levels, one meter per side, stacked in one row's height. */
public final class OutputStrip extends Container {

	public final LevelMeter left, right;

	public OutputStrip (UiContext screen) {
		super(screen);
		addChild(left = new LevelMeter(screen, null));
		addChild(right = new LevelMeter(screen, null));
	}

	/** Follows the console's first main channel and its stereo partner. */
	public void bind (AppContext<?> app) {
		java.util.List<Channel> mains = app.channelsIn(app.dataModel.mains);
		Channel main = mains.isEmpty() ? null : mains.get(0);
		left.setSource(main == null ? null : main.getLevelSource());
		right.setSource(main == null ? null : main.getSecondaryLevelSource());
	}

	@Override
	public LayoutNode buildRenderNode () {
		WeightedLayout rows = new WeightedLayout(2);
		rows.add(left);
		rows.add(right);
		return rows;
	}
}
