/*
 * Builds a strip's name ParamGroup: one registered string spec wrapped with the channel name given
 * to the constructor, plus an alt-input spec when the strip supports feature 2. The spec path for
 * the name is picked from the strip's range type.
 */
package lorviDex.channelbuilders;

import lorviDex.channelstrip.ChannelStrip;
import lorviDex.control.ControlSpec;
import lorviDex.model.ChannelModel;
import lorviDex.params.ParamWithDefault;
import lorviDex.processors.ParamGroup;
import lorviDex.processors.ProcessorBuilder;
import lorviDex.specs.SpecOption;

public final class ChannelNameBuilder extends ProcessorBuilder<ParamGroup, ChannelStrip> {
    private final String channelName;

    public ChannelNameBuilder(ChannelStrip channelStrip, String channelName) {
        super(channelStrip);
        this.channelName = channelName;
    }

    public final ParamGroup buildNameParams() {
        ParamGroup paramGroup = new ParamGroup();
        ChannelModel channelModel = this.strip.model;
        // The name path depends on the range type; other types get no path
        String path = null;
        // Type 0 uses "/Channel_Input/name", types 4 and 5 use "/Buss_Trim/name", and type 8 uses
        // "/name". Any other type leaves path null, and the spec is still created and registered
        // with that null path.
        if (channelModel.strip.range.type == 0) {
            path = channelModel.getBasePath() + "/Channel_Input/name";
        } else if (channelModel.strip.range.type != 5 && channelModel.strip.range.type != 4) {
            if (channelModel.strip.range.type == 8) {
                path = channelModel.getBasePath() + "/name";
            }
        } else {
            path = channelModel.getBasePath() + "/Buss_Trim/name";
        }
        // The spec starts from the empty string; the channel name is paired with it through
        // ParamWithDefault.
        ControlSpec name = this.paramStore.createSpec(path, "", new SpecOption[0]);
        this.registry.register(name);
        paramGroup.add(new ParamWithDefault<String>(name, this.channelName));
        if (this.strip.supports(2)) {
            // Stored at "/Channel_Input/main/alt_in" with value 0 and added through addAlt rather
            // than add.
            ControlSpec altIn = this.paramStore.createSpec(this.strip.model.getBasePath() + "/Channel_Input/main/alt_in", 0);
            this.registry.register(altIn);
            paramGroup.addAlt(altIn);
        }
        return paramGroup;
    }
}
