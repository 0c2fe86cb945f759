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

    /**
     * The listener is attached before the processors exist. The final select() sets the initial
     * processor, because the listener reacts only to later changes.
     */
    public Dyn2Switch build() {
        var ducker = parameters.intParam(module.settings.dyn2Path() + "/dyn2_type", 0, descriptors.byKey("d2"));
        registry.register(ducker);

        var switched_instr = new Dyn2Switch(module.dataModel);
        switched_instr.bindSelector(ducker);
        ducker.addListener(switched_instr);

        // The compressor and the ducker share this one on/off switch and one key input, so the
        // switch acts on whichever processor is selected.
        var enabled = switchParam(module.settings.dyn2Path() + "/dyn2_sw", false);

        var in = new KeyInputFactory(module, new ChannelPaths.KeyInputPath(module.settings.dyn2Path(), "/dyn2")).build();

        // Both processors start with AudioZero as their audio input and their level source.
        var compressor = new CompressorNode(new AudioZero());
        compressor.levelSource = new AudioZero();
        compressor.setKeyInput(in);
        compressor.setSwitch(enabled);
        compressor.setThreshold(param(module.settings.dyn2Path() + "/comp/dyn2_comp_threshold", descriptors.compThreshold));
        compressor.setRatio(param(module.settings.dyn2Path() + "/comp/dyn2_comp_ratio", descriptors.compRatio));
        compressor.setAttack(param(module.settings.dyn2Path() + "/comp/dyn2_comp_attack", descriptors.compAttack));
        compressor.setRelease(param(module.settings.dyn2Path() + "/comp/dyn2_comp_release", descriptors.release));
        compressor.setGain(param(module.settings.dyn2Path() + "/comp/dyn2_comp_gain", descriptors.compGain));
        compressor.setControl(Controls.Compressor.autoMakeup, switchParam(module.settings.dyn2Path() + "/comp/dyn2_comp_automake", false));
        compressor.setKnee(param(module.settings.dyn2Path() + "/comp/dyn2_comp_knee", descriptors.compKnee));
        switched_instr.compressor = compressor;

        var ducker2 = new Expander(new AudioZero(), 4);
        ducker2.levelSource = new AudioZero();
        ducker2.setKeyInput(in);
        ducker2.setSwitch(enabled);
        ducker2.setThreshold(param(module.settings.dyn2Path() + "/ducker/dyn2_ducker_threshold", descriptors.byKey("duThr")));
        ducker2.setAttenuation(param(module.settings.dyn2Path() + "/ducker/dyn2_ducker_attenuation", descriptors.byKey("duRan")));
        ducker2.setHold(param(module.settings.dyn2Path() + "/ducker/dyn2_ducker_hold", descriptors.byKey("duH")));
        ducker2.setRelease(param(module.settings.dyn2Path() + "/ducker/dyn2_ducker_release", descriptors.byKey("duRel")));
        switched_instr.ducker = ducker2;

        // A stored type of 0 selects the compressor and 1 selects the ducker.
        switched_instr.select((Integer) ducker.getValue());
        return switched_instr;
    }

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
            DynamicsSlot.super.bindSelector(selector);
        }

        @Override
        public final Parameter<Integer> getSelector() {
            return selector;
        }

        /**
         * Values other than 0 and 1 leave the current selection unchanged. A null value throws on
         * unboxing.
         */
        public final void select(Integer which) {
            if (which == 0) this.channel.selectDyn2(compressor);
            else if (which == 1) this.channel.selectDyn2(ducker);
        }

        @Override
        public final void dataChanged(Object source, Object target) {
            // The new selector value arrives as source and must be an Integer.
            this.select((Integer) source);
        }
    }

}
