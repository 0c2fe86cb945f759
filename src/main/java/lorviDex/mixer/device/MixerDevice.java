/*
 * Mixer device context that supplies the device-specific pieces the base context asks for:
 * display, meters, selector, send and routing processors, strip ports, input strips and data
 * model. init creates the parameter map and the gain reference table before it calls super.init.
 * createStripFactory fills sourceChannels, which getSourcesFor later reads for type-2 selections
 * and resolveChannel reads for negative port indices.
 */
package lorviDex.mixer.device;

import lorviDex.app.AppContext;
import lorviDex.app.ChannelBuilder;
import lorviDex.app.DataModel;
import lorviDex.selection.SourceSelection;
import lorviDex.config.DeviceConfig;
import lorviDex.context.DeviceContext;
import lorviDex.control.ControlSpec;
import lorviDex.display.Display;
import lorviDex.dynamics.DynamicsModule;
import lorviDex.dynamics.DynamicsPlugin;
import lorviDex.init.InitConfig;
import lorviDex.routing.InputRouting;
import lorviDex.preferences.ReferenceLevels;
import lorviDex.mapping.ChannelMap;
import lorviDex.mapping.ParamFactory;
import lorviDex.meter.MeterSourceSetting;
import lorviDex.metering.MeterBase;
import lorviDex.channel.Channel;
import lorviDex.mixer.GainScale;
import lorviDex.mixer.MixerRouting;
import lorviDex.patch.RoutingTable;
import lorviDex.port.ControlPort;
import lorviDex.routing.RoutingProcessor;
import lorviDex.selection.Selector;
import lorviDex.send.InputSpec;
import lorviDex.send.SendProcessor;
import lorviDex.sendimpl.SendProcessorImpl;
import lorviDex.settings.DeviceSettings;
import lorviDex.setup.SetupException;
import lorviDex.sources.RoutingSource;
import lorviDex.state.ProcessorState;
import lorviDex.strip.ChannelStripFactoryBase;
import lorviDex.stripport.ChannelStripPort;
import lorviDex.sync.SyncSelector;
import lorviDex.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MixerDevice extends AppContext {
	/** Reference levels for gain calculations. */
	public ReferenceLevels gainTable;

	/**
	 * Filled in createStripFactory with one channel per channel-layout slot, and null until then.
	 */
	private Channel[] sourceChannels;
	private InputRouting meters;
	/** Parameter mapping. */
	public ChannelMap paramBinder;

	public MixerDevice(DeviceContext d) { super(d); }

	@Override
	public void init(InitConfig c) throws SetupException {
		paramBinder = new ChannelMap();
		gainTable = new ReferenceLevels.ReferenceLevelsFactory(this).create();
		super.init(c);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Channel> getSourcesFor(SourceSelection s) {
		// Type-2 selections return the device's own source channels. This needs createStripFactory to
		// have filled sourceChannels first.
		return s.type == 2 ? Arrays.asList(sourceChannels)
				: super.getSourcesFor(s);
	}

	@Override
	public Display createDisplay() { return new ParamFactory(this); }

	@Override
	public void initMeters(ProcessorState s) { meters = new InputRouting(this); }

	@Override
	public ChannelStripFactoryBase createStripFactory(InitConfig c) {
		DynamicsPlugin p = new DynamicsPlugin(this, c);
		sourceChannels = new Channel[config.channelLayout.count];
		// Each slot gets its own channel from the plugin's channel builder; a layout count of 0
		// leaves the array empty.
		for (int i = 0; i < sourceChannels.length; i++)
			sourceChannels[i] = p.channelBuilder.build();
		return p;
	}

	@Override
	public SendProcessor createSendProcessor(Channel channel, int bus) {
		return new SendProcessorImpl(this, channel, bus);
	}

	@Override
	public RoutingSource getMeters() { return meters; }

	@Override
	public Selector<?> createSelector() { return new SyncSelector(this); }

	/**
	 * Index -1 maps to sourceChannels[0] and -3 to sourceChannels[2]; non-negative indices go
	 * unchanged to the shared channels array.
	 */
	@Override
	public Channel resolveChannel(ControlPort p) {
		// negative indices address the device's own source channels
		return p.index < 0 ? sourceChannels[-p.index - 1] : channels[p.index];
	}

	@Override
	public RoutingTable getRoutingTable() { return null; }

	@Override
	public RoutingProcessor createRoutingProcessor() { return new MixerRouting(this); }

	@Override
	public ChannelStripPort[] createStripPorts(ProcessorState s) {
		// Exactly eight strip ports are made, each with a bound mute and a bound label under
		// channelPath(i), and each carries its own index i.
		ChannelStripPort[] p = new ChannelStripPort[8];
		for (int i = 0; i < p.length; i++) {
			ControlSpec mute = params.spec(ChannelMap.channelPath(i) + "/mute", false);
			binder.bind(mute);
			// The label starts empty and follows the modules' label rules.
			ControlSpec label = params.spec(ChannelMap.channelPath(i) + "/user_module_label", "",
					DynamicsModule.labelRules);
			binder.bind(label);
			p[i] = new ChannelStripPort(mute, label, i);
		}
		return p;
	}

	@Override
	public Pair<List<ChannelBuilder>, List<InputSpec>> createInputStrips() {
		List<ChannelBuilder> input = new ArrayList<ChannelBuilder>();
		// One builder per analog input. Gain, phantom and pad are each bound as they are made, and
		// gain is scaled by a new GainScale over gainTable, so init has to run before this.
		for (int i = 0; i < config.analogInputCount; i++) {
			ChannelBuilder b = new ChannelBuilder();
			GainScale scale = new GainScale(gainTable);
			ControlSpec gain = params.spec(ChannelMap.inputPath(i) + "/analog_gain", scale);
			binder.bind(gain);
			b.setAnalogGain(gain);
			ControlSpec phantom = params.spec(ChannelMap.inputPath(i) + "/phantom", false);
			binder.bind(phantom);
			b.setPhantom(phantom);
			ControlSpec pad = params.spec(ChannelMap.inputPath(i) + "/pad", false);
			binder.bind(pad);
			b.setPad(pad);
			input.add(b);
		}
		// The input spec list is always returned empty.
		return new Pair<List<ChannelBuilder>, List<InputSpec>>(input, new ArrayList<InputSpec>());
	}

	@Override
	public MeterBase createRta() {
		return new MeterSourceSetting(this);
	}

	@Override
	public DeviceSettings createSettings() {
		return null; // none
	}

	@Override
	public int getDefaultLayout() { return 0; }

	@Override
	public DataModel createDataModel() { return new DeviceConfig(defaults); }
}
