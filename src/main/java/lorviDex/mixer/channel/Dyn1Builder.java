/*
 * Builds the first dynamics slot of a DynamicsModule: a Dyn1Switch holding a gate, an expander and
 * a de-esser. The integer parameter dyn1_type picks which of the three is handed to
 * ChannelData.selectDyn1. All three share one enable switch and one key input from
 * KeyInputFactory, and every parameter path starts with settings.dyn1Path(). The switch listens to
 * the type parameter so later changes reselect, and build applies the stored value once at the
 * end.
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
import lorviDex.nodes.GateNode;
import lorviDex.nodes.ProcessorBuilder;
import lorviDex.paths.ChannelPaths;
import lorviDex.processors.DynamicsSlot;
import lorviDex.processors.Processor;

public final class Dyn1Builder extends ProcessorBuilder<DynamicsSlot, DynamicsModule> {

    public Dyn1Builder(DynamicsModule module) {
        super(module);
    }

    public Dyn1Switch build() {
        var type = parameters.intParam(module.settings.dyn1Path() + "/dyn1_type", 0, descriptors.byKey("d1"));
        registry.register(type);

        var slot = new Dyn1Switch(module.channel);
        slot.bindSelector(type);
        type.addListener(slot);

        // This one enable parameter is set on the gate, the expander and the de-esser.
        var enabled = switchParam(module.settings.dyn1Path() + "/dyn1_sw", false);

        var source = new KeyInputFactory(module, new ChannelPaths.KeyInputPath(module.settings.dyn1Path(), "/dyn1")).build();

        var gate = new GateNode(new AudioZero());
        gate.levelSource = new AudioZero();
        gate.setKeyInput(source);
        gate.setSwitch(enabled);
        gate.setThreshold(param(module.settings.dyn1Path() + "/gate/dyn1_gate_threshold", descriptors.gateThreshold));
        gate.setRange(param(module.settings.dyn1Path() + "/gate/dyn1_gate_range", descriptors.gateRange));
        gate.setAttack(param(module.settings.dyn1Path() + "/gate/dyn1_gate_attack", descriptors.attack));
        gate.setHold(param(module.settings.dyn1Path() + "/gate/dyn1_gate_hold", descriptors.gateHold));
        gate.setDecay(param(module.settings.dyn1Path() + "/gate/dyn1_gate_decay", descriptors.release));
        slot.gate = gate;

        CompressorNode expander = new Expander(new AudioZero(), 4);
        expander.levelSource = new AudioZero();
        expander.setKeyInput(source);
        expander.setSwitch(enabled);
        expander.setThreshold(param(module.settings.dyn1Path() + "/exp/dyn1_exp_threshold", descriptors.byKey("eThr")));
        expander.setRatio(param(module.settings.dyn1Path() + "/exp/dyn1_exp_ratio", descriptors.byKey("eRat")));
        expander.setAttack(param(module.settings.dyn1Path() + "/exp/dyn1_exp_attack", descriptors.attack));
        expander.setRelease(param(module.settings.dyn1Path() + "/exp/dyn1_exp_rel_time", descriptors.release));
        expander.setKnee(param(module.settings.dyn1Path() + "/exp/dyn1_exp_knee", descriptors.byKey("eKne")));
        slot.expander = expander;

        var deEss = new Expander(new AudioZero(), 4);
        deEss.levelSource = new AudioZero();
        deEss.setSwitch(enabled);
        deEss.setKeyInput(source);
        deEss.setThreshold(param(module.settings.dyn1Path() + "/de-esser/dyn1_de_threshold", descriptors.byKey("dThr")));
        // The de-esser sets no ratio, attack or release. It takes centre frequency and Q through
        // setControl and reuses the expander's eKne knee descriptor.
        deEss.setControl(Controls.centerFrequency, param(module.settings.dyn1Path() + "/de-esser/dyn1_de_center_freq", descriptors.byKey("dF")));
        deEss.setControl(Controls.centerQ, param(module.settings.dyn1Path() + "/de-esser/dyn1_de_center_q", descriptors.byKey("dQ")));
        deEss.setKnee(param(module.settings.dyn1Path() + "/de-esser/dyn1_de_knee", descriptors.byKey("eKne")));
        slot.deEsser = deEss;

        // Must run after gate, expander and deEsser are assigned, or selectDyn1 would receive
        // null. It applies the stored type now, while the listener handles later changes.
        slot.select(type.getValue());
        return slot;
    }

    /**
     * Holds the three candidate processors and forwards the chosen one to the channel. It is both
     * the selector's listener and the slot returned to the module.
     */
    static final class Dyn1Switch extends BaseControl implements ParameterListener, DynamicsSlot {
        Processor gate;
        Processor expander;
        Processor deEsser;
        private Parameter<Integer> selector;
        private final ChannelData channel;

        private Dyn1Switch(ChannelData channel) {
            this.channel = channel;
        }

        @Override
        public final void bindSelector(Parameter<Integer> selector) {
            this.selector = selector;
            // Keeps its own reference for getSelector and still runs the DynamicsSlot default
            // implementation.
            DynamicsSlot.super.bindSelector(selector);
        }

        @Override
        public final Parameter<Integer> getSelector() {
            return selector;
        }

        /**
         * 0 selects the gate, 1 the expander and 2 the de-esser. Any other value leaves the
         * channel's current dynamics 1 processor unchanged, and null throws NullPointerException
         * when unboxed for the comparison.
         */
        public final void select(Integer which) {
            if (which == 0) channel.selectDyn1(gate);
            else if (which == 1) channel.selectDyn1(expander);
            else if (which == 2) channel.selectDyn1(deEsser);
        }

        @Override
        public final void dataChanged(Object value, Object source) {
            // The new selector value must be an Integer.
            this.select((Integer) value);
        }
    }

}
