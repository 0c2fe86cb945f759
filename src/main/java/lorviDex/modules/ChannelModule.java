/*
 * Builds one device channel as a strip whose blocks come from the abstract create methods, and
 * ties it to the app's channel at the range's offset plus this module's index. The constructor
 * takes the device, the channel and the parameter factory from the host's mixer. build runs after
 * the base build and stores each block in a public field, in a fixed order. build reads the input
 * block's label and source groups, so createInput has to return a non-null block.
 */
package lorviDex.modules;

import lorviDex.app.AppContext;
import lorviDex.channel.Channel;
import lorviDex.channel.ChannelDescriptor;
import lorviDex.channel.ChannelInfo;
import lorviDex.data.Parameter;
import lorviDex.eq.EqBlock;
import lorviDex.eq.GraphicEqNode;
import lorviDex.layout.ModuleLayout;
import lorviDex.mapping.ParamFactory;
import lorviDex.nodes.CompressorNode;
import lorviDex.nodes.FaderBlock;
import lorviDex.nodes.GateNode;
import lorviDex.nodes.InputBlock;
import lorviDex.nodes.InputStage;
import lorviDex.nodes.PanNode;
import lorviDex.nodes.StereoNode;
import lorviDex.port.ControlPortList;
import lorviDex.port.PortFactory;
import lorviDex.processors.DynamicsSlot;
import lorviDex.ranges.ChannelRange;
import lorviDex.strip.ChannelStripBase;

/**
 * One channel of a device, built from blocks that the create methods make; a method returns null
 * for a block the channel lacks. The channel's data is the app's channel at the same number.
 */
public abstract class ChannelModule<D extends AppContext> extends ChannelStripBase<D> {
	public final D device;
	public final AppContext<?> app;
	/** The app's channel at this module's number. */
	public final Channel channel;
	public final int channelId;
	public final ParamFactory descriptors;
	public ChannelDescriptor descriptor;
	public InputBlock input;
	public InputStage filter;
	public DynamicsSlot dyn1, dyn2;
	public GateNode gate;
	public CompressorNode compressor;
	public EqBlock eq;
	public GraphicEqNode geq;
	public FaderBlock fader;
	public PanNode pan;
	public StereoNode stereo;

	protected ChannelModule(ModulePlugin<D> host, ChannelRange range, ModuleLayout template) {
		super(host, range, template);
		device = mixer;
		app = mixer;
		// The channel number is the range's offset plus the module's index: offset 16 and index 2
		// give channel 18. It has to lie inside mixer.channels, or the next line throws.
		channelId = range.offset + index;
		channel = mixer.channels[channelId];
		// The mixer's display is cast to ParamFactory, so a device whose display is something else
		// fails here.
		descriptors = (ParamFactory) mixer.display;
	}

	@Override
	public void build() {
		super.build();
		descriptor = createDescriptor();
		solo = soloParam();
		input = createInput();
		// The channel's name is its input's label, or its own while the label is empty.
		if (input.label != null) input.label.bind(channel.name);
		// Only an input with exactly two source groups sets the channel's primary and secondary
		// inputs. Any other count leaves them as they were.
		if (input.sourceGroups.length == 2) {
			channel.primaryInput = input.sourceGroups[0];
			channel.secondaryInput = input.sourceGroups[1];
		}
		filter = createFilter();
		// The port controls are stored on the app's channel, not on this module.
		channel.portSet = createPorts().createControls();
		// Each remaining block is made in this order and may be null for a block the channel
		// lacks.
		dyn1 = createDynamics1();
		gate = createGate();
		dyn2 = createDynamics2();
		compressor = createCompressor();
		eq = createEq();
		geq = createGeq();
		fader = createFader();
		pan = createPan();
		stereo = createStereoLink();
	}

	@Override
	public ChannelInfo createChannelInfo() { return channel.info; }

	public boolean hasFeature(int feature) { return supports(feature); }

	public String displayName() { return channel.getName(); }

	public abstract ChannelDescriptor createDescriptor();

	public abstract Parameter<Boolean> soloParam();

	public abstract InputBlock createInput();

	public abstract InputStage createFilter();

	public abstract PortFactory<?> createPorts();

	public abstract DynamicsSlot createDynamics1();

	public abstract GateNode createGate();

	public abstract DynamicsSlot createDynamics2();

	public abstract CompressorNode createCompressor();

	public abstract EqBlock createEq();

	public abstract GraphicEqNode createGeq();

	public abstract FaderBlock createFader();

	public abstract PanNode createPan();

	public abstract StereoNode createStereoLink();
}
