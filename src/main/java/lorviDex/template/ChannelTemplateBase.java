package lorviDex.template;

import lorviDex.app.DataModel;
import lorviDex.ranges.ChannelRange;

import java.util.List;

/**
 * Which features the strips of each range have, as a console lists them in its descriptors.
 */
public abstract class ChannelTemplateBase {
    private List<ParamDescriptor> descriptors = List.of();

    protected final void init(List<ParamDescriptor> descriptors, DataModel dataModel) {
        this.descriptors = descriptors;
    }

    public final boolean supports(int feature, ChannelRange range) {
        for (ParamDescriptor d : this.descriptors) {
            if (d.feature == feature) {
                for (ChannelRange r : d.ranges) {
                    if (r == range) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
