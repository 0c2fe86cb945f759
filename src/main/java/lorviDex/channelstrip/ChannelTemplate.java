/*
 * Declares three parameter descriptors and their ranges, then hands them to init with the data
 * model. Ids 0 and 2 cover only the main range, and id 1 covers the main, aux and alt ranges.
 */
package lorviDex.channelstrip;

import lorviDex.app.DataModel;
import lorviDex.ranges.ChannelRange;
import lorviDex.template.ChannelTemplateBase;
import lorviDex.template.ParamDescriptor;

import java.util.ArrayList;
import java.util.List;

public final class ChannelTemplate extends ChannelTemplateBase {
    public ChannelTemplate(DataModel dataModel) {
        List descriptors = new ArrayList<>();
        descriptors.add(new ParamDescriptor(0, 0, new ChannelRange[]{dataModel.mainRange}));
        descriptors.add(new ParamDescriptor(2, 0, new ChannelRange[]{dataModel.mainRange}));
        // The only descriptor that reaches beyond the main range.
        descriptors.add(new ParamDescriptor(1, 0, new ChannelRange[]{dataModel.mainRange, dataModel.auxRange, dataModel.altRange}));
        init(descriptors, dataModel);
    }
}
