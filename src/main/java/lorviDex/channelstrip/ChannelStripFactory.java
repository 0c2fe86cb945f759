/*
 * Creates the ChannelStrip objects for the controller. One ChannelTemplate, built from the
 * controller's data model when the factory is constructed, is shared by every strip it creates.
 */
package lorviDex.channelstrip;

import lorviDex.layout.StripContext;
import lorviDex.mixer.MixerController;
import lorviDex.model.ChannelModel;
import lorviDex.ranges.ChannelRange;
import lorviDex.session.SessionModel;
import lorviDex.strip.ChannelStripBase;
import lorviDex.strip.ChannelStripFactoryBase;
import lorviDex.template.ChannelTemplateBase;
import lorviDex.util.Resolvers;

public final class ChannelStripFactory extends ChannelStripFactoryBase<MixerController> {
    private final ChannelTemplateBase layout;

    public ChannelStripFactory(MixerController mixerController, StripContext stripContext) {
        super(mixerController, stripContext);
        this.layout = new ChannelTemplate(mixerController.dataModel);
    }

    @Override
    public final ChannelStripBase<MixerController> createChannelStrip(ChannelRange channelRange) {
        // The creator makes a ChannelModel bound to the session model and to the strip passed in,
        // and ChannelStrip's constructor calls it with itself. The cast needs the data model to be
        // a SessionModel, which MixerController.createSessionModel returns.
        return new ChannelStrip(this, channelRange, this.layout,
                (Resolvers.Creator<ChannelModel, ChannelStripBase>) channelStripBase -> new ChannelModel((SessionModel) this.mixer.dataModel,
                channelStripBase));
    }
}
