package lorviDex.layout;

import lorviDex.ranges.ChannelRange;

/** Says that the modules of the given ranges have a feature. */
public final class LayoutEntry {
	public final int feature, variant;
	public final ChannelRange[] ranges;

	public LayoutEntry(int feature, int variant, ChannelRange[] ranges) {
		this.feature = feature;
		this.variant = variant;
		this.ranges = ranges;
	}
}
