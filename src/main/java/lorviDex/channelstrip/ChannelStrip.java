/*
 * Channel strip for this mixer. It builds its model through the creator it is given and hands
 * name, input and mixer parameter building to the three builder classes, each given this strip. It
 * also creates a registered solo spec at "/solo" and marks its channel info with whether the
 * session has an alternate input for its range type and index. The group, routing, bus, meter,
 * solo-group and fx getters all return null.
 */
package lorviDex.channelstrip;

import lorviDex.channel.ChannelInfo;
import lorviDex.channelbuilders.ChannelInputBuilder;
import lorviDex.channelbuilders.ChannelMixerBuilder;
import lorviDex.channelbuilders.ChannelNameBuilder;
import lorviDex.control.ControlSpec;
import lorviDex.eq.EqBlock;
import lorviDex.eq.GraphicEqNode;
import lorviDex.mixer.MixerController;
import lorviDex.model.ChannelModel;
import lorviDex.nodes.CompressorNode;
import lorviDex.nodes.GateNode;
import lorviDex.nodes.InputStage;
import lorviDex.ports.ControlPortList;
import lorviDex.processors.ExpanderNode;
import lorviDex.processors.LimiterNode;
import lorviDex.processors.ParamGroup;
import lorviDex.ranges.ChannelRange;
import lorviDex.session.SessionModel;
import lorviDex.params.ParameterStore;
import lorviDex.strip.ChannelStripBase;
import lorviDex.template.ChannelTemplateBase;
import lorviDex.util.Resolvers;

public final class ChannelStrip extends ChannelStripBase<MixerController> {
    public final ChannelModel model;

    public ChannelStrip(ChannelStripFactory channelStripFactory, ChannelRange channelRange, ChannelTemplateBase channelTemplateBase, Resolvers.Creator creator) {
        super(channelStripFactory, channelRange, channelTemplateBase);
        // Assigned only after the base constructor returns, so anything that runs inside that
        // constructor sees model as null. Each builder reads strip.model for its paths.
        this.model = (ChannelModel) creator.get(this);
    }

    @Override
    public final ChannelInfo createChannelInfo() {
        ChannelInfo channelInfo = super.createChannelInfo();
        // Uses this strip's own range type and index, the same lookup the mixer builder makes per
        // bus send.
        channelInfo.source = ((SessionModel) this.mixer.dataModel).hasAltInput(this.range.type, this.index);
        return channelInfo;
    }

    @Override
    public final ParamGroup createNameParams() {
        return new ChannelNameBuilder(this, getChannelName()).buildNameParams();
    }

    @Override
    public final ControlSpec<Boolean> createSoloParam() {
        ControlSpec soloSpec = this.mixer.parameters.createSpec(this.model.getBasePath() + "/solo", false);
        // Registered through the static ParameterStore.register, whereas the builders register
        // their specs through their own registry.
        ParameterStore.register(soloSpec);
        return soloSpec;
    }

    @Override
    public final InputStage createAltInputParams() {
        // Without feature 1 the strip gets no input stage at all. The input builder then checks
        // feature 2 on its own to decide whether to add the preamp blocks.
        if (supports(1)) {
            return new ChannelInputBuilder(this).buildInputParams();
        }
        return null;
    }

    @Override
    public final ControlPortList createMixerParams() {
        return new ChannelMixerBuilder(this).buildMixerParams();
    }

    @Override
    public final CompressorNode getGroupParams() {
        return null;
    }

    @Override
    public final GateNode getRoutingParams() {
        return null;
    }

    @Override
    public final GraphicEqNode getBusParams() {
        return null;
    }

    @Override
    public final EqBlock getMeterParams() {
        return null;
    }

    @Override
    public final ExpanderNode getSoloGroupParams() {
        return null;
    }

    @Override
    public final LimiterNode getFxParams() {
        return null;
    }
}
