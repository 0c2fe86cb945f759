/*
 * Builds the stereo link node. Its switch parameter at settings.stereoPath()/stereo_link has
 * StereoLinkSync as listener, which merges or splits a channel and the device channel following it
 * on each change.
 */
package lorviDex.mixer.channel;

import lorviDex.channel.Channel;
import lorviDex.channel.ChannelData;
import lorviDex.parameter.ParameterListener;
import lorviDex.mixer.device.MixerDevice;
import lorviDex.dynamics.DynamicsModule;
import lorviDex.nodes.ProcessorBuilder;
import lorviDex.nodes.StereoNode;
import lorviDex.util.Pair;

public final class StereoLinkBuilder extends ProcessorBuilder<StereoNode, DynamicsModule> {

    public StereoLinkBuilder(DynamicsModule module) {
        super(module);

    }

    public StereoLinkSync build() {
        var sync = new StereoLinkSync(module.channel, (MixerDevice) device);
        sync.setLinkParam(switchParam(module.settings.stereoPath() + "/stereo_link", false));
        sync.linkParam.addListener(sync);

        return sync;
    }

    static final class StereoLinkSync extends StereoNode implements ParameterListener {
        private final ChannelData channel;
        private final MixerDevice mixer;

        private StereoLinkSync(ChannelData channel, MixerDevice mixer) {
            this.channel = channel;
            this.mixer = mixer;
        }

        @Override
        public final Pair<ChannelData, ChannelData> linkedPair() {
            // The partner is the next mixer.device entry after channel.info.index; for the last
            // entry the array access throws ArrayIndexOutOfBoundsException.
            var second = mixer.device[channel.info.index + 1];
            return new Pair<>(channel, second);
        }

        @Override
        public final void dataChanged(Object value, Object source) {
            var linked = (Boolean) value;
            var pair = linkedPair();

            // Linking hides the second channel and marks the first as linked; unlinking reverses
            // both. A null value throws NullPointerException on unboxing.
            pair.second.visible = !linked;
            pair.first.info.linked = linked;
            // The first channel meters the second as its second side.
            ((Channel) pair.first).stereoPartner = linked ? (Channel) pair.second : null;

            if (linked) {
                // The first channel takes the second's primary and secondary inputs as its paired
                // inputs.
                pair.first.pairedPrimaryInput = pair.second.primaryInput;
                pair.first.pairedSecondaryInput = pair.second.secondaryInput;
            } else {
                pair.first.pairedPrimaryInput = null;
                pair.first.pairedSecondaryInput = null;
            }

            // Ports of every device channel are re-attached, not just the pair's, and refresh runs
            // once after all link state is set.
            for (var ch : mixer.device) {
                for (var port : ch.portSet.ports) {
                    port.attach(mixer);
                }
            }

            mixer.refresh();
        }
    }

}
