package lorviDex.strip;

import lorviDex.app.AppContext;
import lorviDex.channel.Channel;
import lorviDex.channel.ChannelInfo;
import lorviDex.control.ControlSpec;
import lorviDex.eq.EqBlock;
import lorviDex.eq.GraphicEqNode;
import lorviDex.nodes.CompressorNode;
import lorviDex.nodes.GateNode;
import lorviDex.nodes.InputStage;
import lorviDex.ports.ControlPortList;
import lorviDex.processors.ExpanderNode;
import lorviDex.processors.LimiterNode;
import lorviDex.processors.ParamGroup;
import lorviDex.ranges.ChannelRange;
import lorviDex.template.ChannelTemplateBase;

/**
 * One channel strip of a console: the channel at index in range, with the parameter blocks its
 * console's create methods build. A console returns null for the blocks it lacks.
 */
public abstract class ChannelStripBase<T extends AppContext> {
    public final T mixer;
    public final ChannelRange range;
    /** Position within range. */
    public final int index;
    private final ChannelTemplateBase template;
    public ChannelInfo info;
    public ParamGroup nameParams;
    public ControlSpec<Boolean> solo;
    public InputStage altInputParams;
    public ControlPortList mixerParams;

    protected ChannelStripBase(ChannelStripFactoryBase<T> factory, ChannelRange range, ChannelTemplateBase template) {
        this.mixer = factory.mixer;
        this.range = range;
        this.index = factory.index;
        this.template = template;
    }

    /**
     * Builds the blocks. The factory calls it once the strip is constructed, so subclass fields
     * are set by then.
     */
    public void build() {
        this.info = createChannelInfo();
        this.nameParams = createNameParams();
        this.solo = createSoloParam();
        this.altInputParams = createAltInputParams();
        this.mixerParams = createMixerParams();
    }

    public final boolean supports(int feature) {
        return this.template.supports(feature, this.range);
    }

    public final String getChannelName() {
        return channel().getName();
    }

    /** The info of the app's channel that this strip shows. */
    public ChannelInfo createChannelInfo() {
        return channel().info;
    }

    private Channel channel() {
        return this.mixer.channels[this.range.offset + this.index];
    }

    public ParamGroup createNameParams() {
        return null;
    }

    public ControlSpec<Boolean> createSoloParam() {
        return null;
    }

    public InputStage createAltInputParams() {
        return null;
    }

    public ControlPortList createMixerParams() {
        return null;
    }

    public CompressorNode getGroupParams() {
        return null;
    }

    public GateNode getRoutingParams() {
        return null;
    }

    public GraphicEqNode getBusParams() {
        return null;
    }

    public EqBlock getMeterParams() {
        return null;
    }

    public ExpanderNode getSoloGroupParams() {
        return null;
    }

    public LimiterNode getFxParams() {
        return null;
    }
}
