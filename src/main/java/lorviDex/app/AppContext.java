package lorviDex.app;

import lorviDex.channel.Channel;
import lorviDex.channel.ChannelData;
import lorviDex.channelmodel.ChannelModelBase;
import lorviDex.config.DeviceConfig;
import lorviDex.cue.CueControl;
import lorviDex.display.Display;
import lorviDex.init.InitConfig;
import lorviDex.layout.StripContext;
import lorviDex.library.CurveLibrary;
import lorviDex.messages.SessionMessage;
import lorviDex.metering.MeterBase;
import lorviDex.mixer.MixerInfo;
import lorviDex.model.ChannelRoot;
import lorviDex.paramdefs.ParamsBase;
import lorviDex.params.ParameterStore;
import lorviDex.patch.RoutingTable;
import lorviDex.port.ControlPort;
import lorviDex.portname.PortName;
import lorviDex.presetdata.PresetStore;
import lorviDex.ranges.ChannelRange;
import lorviDex.recorder.RecorderControl;
import lorviDex.routing.RoutingProcessor;
import lorviDex.routing.RoutingType;
import lorviDex.selection.Selector;
import lorviDex.selection.SourceSelection;
import lorviDex.send.InputSpec;
import lorviDex.send.SendProcessor;
import lorviDex.session.SessionContext;
import lorviDex.serialization.ModelSerializer;
import lorviDex.settings.DeviceSettings;
import lorviDex.setup.SetupException;
import lorviDex.sources.RoutingSource;
import lorviDex.sources.SourceTable;
import lorviDex.state.ProcessorState;
import lorviDex.strip.ChannelStripBase;
import lorviDex.strip.ChannelStripFactoryBase;
import lorviDex.stripport.ChannelStripPort;
import lorviDex.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The running mixer's model as the program's parts share it. A console model extends it and
 * overrides the create hooks for the parts it has; init builds them in one order for every console.
 */
public class AppContext<T> {
	public final T context;
	/** Finds the channels and their value paths for scenes and presets. */
	public final ChannelRoot root = new ChannelRoot(this);
	private final SourceTable table = new SourceTable();
	/** One store under the names its users know it by; registering puts a value in the source table. */
	public final ParameterStore parameters = new ParameterStore(table), params = parameters,
			binder = parameters;
	/** The console's data model; config is the same object when it is a DeviceConfig. */
	public DataModel dataModel;
	public DeviceConfig config;
	public ParamsBase defaults;
	public Display display;
	/** Every channel, indexed by its absolute number; device is the same array. */
	public Channel[] channels = new Channel[0];
	public ChannelData[] device = channels;
	public List<? extends ChannelStripBase<?>> strips = new ArrayList<>();
	private ChannelStripFactoryBase<?> factory;
	public ChannelStripPort[] stripPorts;
	public Pair<List<ChannelBuilder>, List<InputSpec>> inputStrips;
	public RoutingProcessor routing;
	public Selector<?> selector;
	public DeviceSettings settings;
	/** Stored curves mirrored beside the channels' own; null when the console has none. */
	public CurveLibrary curveLibrary;

	/** The console's kind, name and maker, as the mirror's handshake tells them. */
	public final MixerInfo info = new MixerInfo();

	/** The console's services, one per class: its channel presets to begin with. */
	public final Services services = new Services();

	/** The data model under the name the pages ask it for ranges and sources by. */
	public DataModel channelLayout;
	/** The console's analyser, which the RTA page shows: the meter createRta makes; null for none. */
	public MeterBase rta;
	/** The app's end of the console's connection: where meters go and which ones the pages ask for. */
	public final SessionContext connection = new SessionContext();

	public AppContext(T context) {
		this.context = context;
		connection.channels = () -> channels;
		services.put(PresetStore.class, new PresetStore(this));
	}

	/** Builds the data model, its channels and strips, then the console's other parts. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void init(InitConfig c) throws SetupException {
		defaults = createChannelDefaults();
		dataModel = createSessionModel();
		channelLayout = dataModel;
		if (dataModel instanceof DeviceConfig) config = (DeviceConfig) dataModel;
		dataModel.initialize();
		makeChannels();
		display = createDisplay();
		factory = createStripFactory(c);
		if (factory != null) strips = factory.build(dataModel.getChannelRanges());
		ProcessorState s = new ProcessorState();
		initMeters(s);
		stripPorts = createStripPorts(s);
		inputStrips = createInputStrips();
		rta = createRta();
		routing = createRoutingProcessor();
		selector = createSelector();
		settings = createSettings();
	}

	public SourceTable sourceTable() { return table; }

	public SourceTable getSources() { return table; }

	public SessionContext getConnection() { return connection; }

	public MixerInfo getInfo() { return info; }

	/** The settings a remote client takes over; a console without settings gives empty ones. */
	public DeviceSettings getState() { return settings == null ? new DeviceSettings() : settings; }

	/** The channels of a range, in order. */
	public List<Channel> channelsIn(ChannelRange r) { return Arrays.asList(channels).subList(r.offset, r.offset + r.count); }

	/** The channels of every range of the selection's type. */
	public List<Channel> getSourcesFor(SourceSelection s) {
		List<Channel> l = new ArrayList<>();
		for (Channel ch : channels) if (ch.range.type == s.type) l.add(ch);
		return l;
	}

	public Channel resolveChannel(ControlPort p) { return channels[p.index]; }

	/**
	 * Tells the data model that its channels changed. Only when their number or names changed are
	 * the channels and strips made anew; a change of their state, such as a stereo link, keeps them.
	 */
	public void refresh() {
		dataModel.refresh();
		boolean same = channels.length == dataModel.channelCount();
		for (ChannelRange r : dataModel.getChannelRanges())
			for (int i = 0; same && i < r.count; i++) same = channels[r.offset + i].info.name.equals(nameOf(r, i));
		if (same) return;
		makeChannels();
		if (factory != null) strips = factory.build(dataModel.getChannelRanges());
	}

	private void makeChannels() {
		channels = new Channel[dataModel.channelCount()];
		for (ChannelRange r : dataModel.getChannelRanges())
			for (int i = 0; i < r.count; i++) channels[r.offset + i] = new Channel(r, r.offset + i, nameOf(r, i));
		device = channels;
	}

	/** The name a session gave the channel, else its range's label and number, or the number alone. */
	private static String nameOf(ChannelRange r, int i) { return r.value != null && i < r.value.length ? r.value[i] : r.label == null ? String.valueOf(i + 1) : r.label + " " + (i + 1); }

	public DataModel createDataModel() { return new DataModel(); }

	/** The data model that init uses; by default the one createDataModel makes. */
	public DataModel createSessionModel() { return createDataModel(); }

	public ParamsBase createChannelDefaults() { return null; }

	public Display createDisplay() { return new Display(); }

	/** By default the factory that createChannelFactory makes in c. */
	public ChannelStripFactoryBase createStripFactory(InitConfig c) { return createChannelFactory(c); }

	public ChannelStripFactoryBase createChannelFactory(StripContext c) { return null; }

	public void initMeters(ProcessorState s) { }

	public ChannelStripPort[] createStripPorts(ProcessorState s) { return new ChannelStripPort[0]; }

	/** By default the lists that createEmptyLists makes. */
	public Pair<List<ChannelBuilder>, List<InputSpec>> createInputStrips() { return createEmptyLists(); }

	public Pair<List<ChannelBuilder>, List<InputSpec>> createEmptyLists() { return new Pair<>(new ArrayList<>(), new ArrayList<>()); }

	public MeterBase createRta() { return null; }

	public RoutingProcessor createRoutingProcessor() { return null; }

	public Selector<?> createSelector() { return null; }

	public DeviceSettings createSettings() { return null; }

	public SendProcessor createSendProcessor(Channel channel, int bus) { return null; }

	public RoutingSource getMeters() { return null; }

	public RoutingTable getRoutingTable() { return null; }

	public int getDefaultLayout() { return 0; }

	/** Applies a message from the console's session; consoles without sessions ignore it. */
	public void applySessionData(SessionMessage m) { }

	public ModelSerializer createModelSerializer() { return null; }

	public void onEventReceived(ProcessorState s) { }

	public ChannelModelBase createChannelModel(Channel c, int i) { return null; }

	public RoutingSource getAuxBus() { return null; }

	public CueControl getCueControl() { return null; }

	public MeterBase getTransportControl() { return null; }

	public RecorderControl getRecorderControl() { return null; }

	public RoutingType[] getRoutingTypes(ProcessorState s) { return new RoutingType[0]; }

	public int getChannelCount() { return channels.length; }

	/** The channel the console has selected; null when it selects none. */
	public PortName getActiveChannel() { return null; }
}
