/*
 * Builds the second dynamics slot: a Dyn2Switch holding a compressor and a ducker. The integer
 * parameter dyn2_type chooses which one ChannelData.selectDyn2 receives. Both share one enable
 * switch and one key input from KeyInputFactory, and all paths start with settings.dyn2Path(). The
 * switch listens to the type parameter, and build calls select once with the stored value.
 */
package lorviDex.mixer.channel;

import lorviDex.audio.AudioZero;
import lorviDex.channel.ChannelData;
import lorviDex.controls.BaseControl;
import lorviDex.data.Parameter;
import lorviDex.parameter.ParameterListener;
import lorviDex.dynamics.DynamicsModule;
import lorviDex.fx.Expander;
import lorviDex.nodes.CompressorNode;
import lorviDex.nodes.Controls;
import lorviDex.nodes.ProcessorBuilder;
import lorviDex.paths.ChannelPaths;
import lorviDex.processors.DynamicsSlot;
import lorviDex.processors.Processor;

public final class Dyn2Builder extends ProcessorBuilder<DynamicsSlot, DynamicsModule> {

    public Dyn2Builder(DynamicsModule module) {
        super(module);
    }

    public Dyn2Switch build() {
        var type = parameters.intParam(module.settings.dyn2Path() + "/dyn2_type", 0, descriptors.byKey("d2"));
        registry.register(type);

        var slot = new Dyn2Switch(module.channel);
        slot.bindSelector(type);
        type.addListener(slot);

        // Set on both the compressor and the ducker.
        var enabled = switchParam(module.settings.dyn2Path() + "/dyn2_sw", false);

        var in = new KeyInputFactory(module, new ChannelPaths.KeyInputPath(module.settings.dyn2Path(), "/dyn2")).build();

        var compressor = new CompressorNode(new AudioZero());
        compressor.levelSource = new AudioZero();
        compressor.setKeyInput(in);
        compressor.setSwitch(enabled);
        compressor.setThreshold(param(module.settings.dyn2Path() + "/comp/dyn2_comp_threshold", descriptors.compThreshold));
        compressor.setRatio(param(module.settings.dyn2Path() + "/comp/dyn2_comp_ratio", descriptors.compRatio));
        compressor.setAttack(param(module.settings.dyn2Path() + "/comp/dyn2_comp_attack", descriptors.compAttack));
        compressor.setRelease(param(module.settings.dyn2Path() + "/comp/dyn2_comp_release", descriptors.release));
        compressor.setGain(param(module.settings.dyn2Path() + "/comp/dyn2_comp_gain", descriptors.compGain));
        // Auto make-up is a boolean switch parameter attached through setControl rather than a
        // dedicated setter.
        compressor.setControl(Controls.Compressor.autoMakeup, switchParam(module.settings.dyn2Path() + "/comp/dyn2_comp_automake", false));
        compressor.setKnee(param(module.settings.dyn2Path() + "/comp/dyn2_comp_knee", descriptors.compKnee));
        slot.compressor = compressor;

        // The ducker is an Expander configured with attenuation and hold instead of ratio, attack
        // and knee.
        var ducker = new Expander(new AudioZero(), 4);
        ducker.levelSource = new AudioZero();
        ducker.setKeyInput(in);
        ducker.setSwitch(enabled);
        ducker.setThreshold(param(module.settings.dyn2Path() + "/ducker/dyn2_ducker_threshold", descriptors.byKey("duThr")));
        ducker.setAttenuation(param(module.settings.dyn2Path() + "/ducker/dyn2_ducker_attenuation", descriptors.byKey("duRan")));
        ducker.setHold(param(module.settings.dyn2Path() + "/ducker/dyn2_ducker_hold", descriptors.byKey("duH")));
        ducker.setRelease(param(module.settings.dyn2Path() + "/ducker/dyn2_ducker_release", descriptors.byKey("duRel")));
        slot.ducker = ducker;

        // Runs after both processors are assigned, so this call never passes null to selectDyn2;
        // the listener handles later type changes.
        slot.select(type.getValue());
        return slot;
    }

    /**
     * Slot and selector listener in one object, forwarding the chosen processor to the channel.
     */
    static final class Dyn2Switch extends BaseControl implements ParameterListener, DynamicsSlot {
        Processor compressor;
        Processor ducker;
        private Parameter<Integer> selector;
        private final ChannelData channel;

        private Dyn2Switch(ChannelData channel) {
            this.channel = channel;
        }

        @Override
        public final void bindSelector(Parameter<Integer> selector) {
            this.selector = selector;
            // Keeps a reference for getSelector and still runs the DynamicsSlot default.
            DynamicsSlot.super.bindSelector(selector);
        }

        @Override
        public final Parameter<Integer> getSelector() {
            return selector;
        }

        /**
         * 0 selects the compressor and 1 the ducker, so a stored type of 1 sends the ducker to
         * selectDyn2. Other values leave the channel unchanged, and null throws
         * NullPointerException on unboxing.
         */
        public final void select(Integer which) {
            if (which == 0) this.channel.selectDyn2(compressor);
            else if (which == 1) this.channel.selectDyn2(ducker);
        }

        @Override
        public final void dataChanged(Object value, Object source) {
            // The new selector value must be an Integer.
            this.select((Integer) value);
        }
    }

}
