/*
 * Builds the processing blocks of one mixer channel strip for a ChannelRange. Each create*
 * override returns null when supports(n) is false for its id. Otherwise it creates parameters
 * through device.parameters at paths taken from settings, registers them with ParameterStore and
 * wires them into a node. Dynamics 1 and 2, EQ, graphic EQ and stereo link are delegated to
 * builders that read settings, channel and index back from this module. createGate and
 * createCompressor always return null; the gate and compressor are built inside the dynamics
 * slots.
 */
package lorviDex.dynamics;

import lorviDex.mixer.channel.ChannelSendsFactory;
import lorviDex.mixer.channel.Dyn1Builder;
import lorviDex.mixer.channel.Dyn2Builder;
import lorviDex.mixer.channel.EqFactory;
import lorviDex.mixer.channel.GeqBuilder;
import lorviDex.mixer.channel.StereoLinkBuilder;
import lorviDex.channel.ChannelDescriptor;
import lorviDex.data.Parameter;
import lorviDex.mixer.device.MixerDevice;
import lorviDex.eq.EqBand;
import lorviDex.eq.EqBlock;
import lorviDex.eq.EqFilter;
import lorviDex.eq.GraphicEqNode;
import lorviDex.layout.ModuleLayout;
import lorviDex.modules.ChannelModule;
import lorviDex.nodes.CompressorNode;
import lorviDex.nodes.FaderBlock;
import lorviDex.nodes.GateNode;
import lorviDex.nodes.InputBlock;
import lorviDex.nodes.InputStage;
import lorviDex.nodes.PanBuilder;
import lorviDex.nodes.PanNode;
import lorviDex.nodes.SourceGroup;
import lorviDex.nodes.StereoNode;
import lorviDex.nodes.TrimPhaseNode;
import lorviDex.params.ParamWithDefault;
import lorviDex.params.ParameterStore;
import lorviDex.paths.ChannelPaths;
import lorviDex.port.PortFactory;
import lorviDex.processors.DynamicsSlot;
import lorviDex.ranges.ChannelRange;
import lorviDex.selection.SourceSelection;
import lorviDex.sources.ParamSource;
import lorviDex.sources.Source;
import lorviDex.text.BasicTextRule;
import lorviDex.text.LengthTextRule;
import lorviDex.text.TextRule;
import lorviDex.util.Factories;

/**
 * @see DynamicsPlugin
 */
public final class DynamicsModule extends ChannelModule<MixerDevice> {

    /**
     * Static, so every module's user label parameter shares this one array; changing an element
     * changes label validation for all channels.
     */
    public static final TextRule[] labelRules = {new BasicTextRule(), new LengthTextRule(8)};

    /**
     * Path provider from the constructor's factory; every parameter path here and in the builders
     * this module calls comes from it.
     */
    public final ChannelPaths settings;

    public DynamicsModule(DynamicsPlugin host, ChannelRange range, ModuleLayout template, Factories.ModuleFactory settings) {
        super(host, range, template);

        // The factory is handed this module; the cast throws ClassCastException if it yields
        // anything other than a ChannelPaths.
        this.settings = (ChannelPaths) settings.get(this);
    }

    @Override
    public final ChannelDescriptor createDescriptor() {
        var descriptor = new ChannelDescriptor(channelId, range);
        // Only the stereo flag is copied from the range; a stereo range later makes createInput
        // build two source slots per group.
        descriptor.stereo = range.stereo;

        return descriptor;
    }

    @Override
    public final Parameter<Boolean> soloParam() {
        // Each call creates and registers a boolean parameter at modulePath/solo with default
        // false.
        var solo = device.parameters.booleanParam(settings.modulePath() + "/solo", false);
        ParameterStore.register(solo);
        return solo;
    }

    @Override
    public final InputBlock createInput() {
        String name = displayName();
        var input = new InputBlock();

        // Stored labels start empty and are checked by the shared labelRules.
        var label = device.parameters.textParam(settings.modulePath() + "/user_module_label", "", labelRules);
        ParameterStore.register(label);
        // The stored text is paired with displayName() as its default value.
        input.setLabel(new ParamWithDefault<String>(label, name));
        if (supports(6)) {
            // Stereo modules get two slots per group and mono modules one; stereo creates
            // sourceAPath(0), sourceAPath(1), sourceBPath(0) and sourceBPath(1).
            int slotCount = range.stereo ? 2 : 1;
            var aSlot = new Source[slotCount];
            var bSlot = new Source[slotCount];
            for (int i = 0; i < slotCount; i++) {
                // Source A defaults to index + 1 and source B to 0, so the module at index 4
                // starts with source A at 5.
                var aSlotSource = device.parameters.intParam(settings.sourceAPath(i), index + 1, new SourceSelection.ChannelOptions(device, channel, 0));
                ParameterStore.register(aSlotSource);
                var bSlotSource = device.parameters.intParam(settings.sourceBPath(i), 0, new SourceSelection.ChannelOptions(device, channel, 0));
                ParameterStore.register(bSlotSource);
                aSlot[i] = new ParamSource(aSlotSource, "");
                bSlot[i] = new ParamSource(bSlotSource, "");
            }

            var aSources = new SourceGroup(aSlot, "A");
            var bSources = new SourceGroup(bSlot, "B");
            input.setSourceGroups(new SourceGroup[]{aSources, bSources});

            // Like the source groups, the assign switch exists only when supports(6) holds.
            var assignSwitch = device.parameters.intParam(settings.modulePath() + "/input_assign_switch", 0, descriptors.byKey("sS"));
            ParameterStore.register(assignSwitch);
            input.setAssignSwitch(assignSwitch);
        }

        return input;
    }

    @Override
    public final InputStage createFilter() {
        if (!supports(7)) return null;

        InputStage filter = new TrimPhaseNode();

        var polarity = device.parameters.booleanParam(settings.modulePath() + "/phase", false);
        ParameterStore.register(polarity);
        filter.setPhase(polarity);

        var trim = device.parameters.param(settings.modulePath() + "/d.trim", descriptors.trim);
        ParameterStore.register(trim);
        filter.setTrim(trim);

        // The high-pass band needs id 7, checked above, and id 11; without 11 the node gets trim
        // and phase but no filters.
        if (supports(11)) {
            EqBand hpf = new EqBand.SwitchedBand();
            hpf.setSwitch(device.parameters.booleanParam(settings.filterPath() + "/hpf/hpf_sw", false));
            // The band's switch and frequency are registered through the getters right after each
            // setter, so the registered objects are those the band holds.
            ParameterStore.register(hpf.getSwitch());
            hpf.setFrequency(device.parameters.param(settings.filterPath() + "/hpf/hpf_freq", descriptors.hpfFrequency));
            ParameterStore.register(hpf.getFrequency());

            filter.setFilters(new EqFilter[]{hpf});
        }

        return filter;
    }

    @Override
    public final PortFactory<?> createPorts() {
        return new ChannelSendsFactory(this);
    }

    @Override
    public final DynamicsSlot createDynamics1() {
        if (!supports(3)) return null;
        return new Dyn1Builder(this).build();
    }

    @Override
    public final GateNode createGate() {
        return null;
    }

    @Override
    public final DynamicsSlot createDynamics2() {
        if (!supports(4)) return null;
        return new Dyn2Builder(this).build();
    }

    @Override
    public final CompressorNode createCompressor() {
        return null;
    }

    @Override
    public final EqBlock createEq() {
        if (!supports(5)) return null;
        return new EqFactory(this).build();
    }

    @Override
    public final GraphicEqNode createGeq() {
        if (!supports(12)) return null;
        return new GeqBuilder(this).build();
    }

    @Override
    public final FaderBlock createFader() {
        if (!supports(8)) return null;

        var fader = new FaderBlock();

        // The balance uses settings.balancePath(), the same path createPan passes to PanBuilder.
        var link = device.parameters.booleanParam(settings.linkSwitchPath(), false);
        ParameterStore.register(link);
        fader.setLink(link);

        var balance = device.parameters.param(settings.balancePath(), descriptors.balance);
        ParameterStore.register(balance);
        fader.setBalance(balance);

        return fader;
    }

    @Override
    public final PanNode createPan() {
        if (!supports(9)) return null;

        // Paths are passed as method references, so PanBuilder gets them from settings whenever it
        // calls them.
        return new PanBuilder<>(this, settings::modulePath, settings::balancePath).build();
    }

    @Override
    public final StereoNode createStereoLink() {
        // the last channel of a range has no neighbour to link with
        if (!(supports(1) && index != range.count - 1)) return null;

        // Reached only when supports(1) holds and index is below range.count - 1; with range.count
        // 8, index 6 builds the link and index 7 has already returned null. StereoLinkSync pairs
        // the channel with the device entry after it.
        return new StereoLinkBuilder(this).build();
    }

}
