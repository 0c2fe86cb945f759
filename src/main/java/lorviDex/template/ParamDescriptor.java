package lorviDex.template;

import lorviDex.ranges.ChannelRange;

/**
 * Says that the strips of the given ranges have a feature.
 */
public final class ParamDescriptor {
    public final int feature;
    public final ChannelRange[] ranges;

    public ParamDescriptor(int feature, int variant, ChannelRange[] ranges) {
        this.feature = feature;
        this.ranges = ranges;
    }
}
