/*
 * Builds the mixer controls of a strip: fader, mute, a pan only when feature 0 is supported, and
 * one ControlPort per send of each bus in the strip's range. Ports are listed in bus order, then
 * send order within a bus. Type 5 buses get only a switch at "/group". Other buses get "/send_on"
 * and a send level, plus a send pan when the session model reports an alternate input for that bus
 * type and send index.
 */
package lorviDex.channelbuilders;

import lorviDex.channelstrip.ChannelStrip;
import lorviDex.ports.ControlPort;
import lorviDex.ports.ControlPortList;
import lorviDex.ports.PortFactory;
import lorviDex.ranges.ChannelBus;
import lorviDex.session.SessionModel;
import lorviDex.switches.MuteControl;

import java.util.ArrayList;
import java.util.List;

public final class ChannelMixerBuilder extends PortFactory<ChannelStrip> {
    public ChannelMixerBuilder(ChannelStrip channelStrip) {
        super(channelStrip);
    }

    @Override
    public final ControlPortList buildMixerParams() {
        ControlPortList controlPortList = new ControlPortList();
        controlPortList.setFader(createPort(this.strip.model.getBasePath() + "/fader", this.params.gain));
        controlPortList.setMute(new MuteControl(createPort(this.strip.model.getBasePath() + "/mute", false)));
        if (this.strip.supports(0)) {
            controlPortList.setPan(createPort(this.strip.model.getBasePath() + "/Panner/pan", this.params.pan));
        }
        List<ControlPort> ports = new ArrayList<>();
        for (ChannelBus channelBus : this.strip.range.buses) {
            for (int i = 0; i < channelBus.getCount(); i++) {
                // The port number is the bus range's first index plus the send offset; for
                // example, first index 8 and i = 2 gives port 10.
                ControlPort controlPort = new ControlPort(channelBus.range.firstIndex + i);
                // Type 5 buses are switched by group membership instead of a send
                controlPort.setSendOn(createPort(this.strip.model.getSendPath(channelBus.range, i) + (channelBus.range.type == 5 ? "/group" : "/send_on"), true));
                if (channelBus.range.type != 5) {
                    controlPort.setSendLevel(createPort(this.strip.model.getSendPath(channelBus.range, i) + "/send_level", this.params.gain));
                    // Send pan exists only for sends whose bus type and index the session marks as
                    // having an alternate input; elsewhere it stays unset.
                    if (((SessionModel) this.strip.mixer.dataModel).hasAltInput(channelBus.range.type, i)) {
                        controlPort.setSendPan(createPort(this.strip.model.getSendPath(channelBus.range, i) + "/send_pan", this.params.pan));
                    }
                }
                ports.add(controlPort);
            }
        }
        // Filled once all buses are walked; a range with no buses, or buses whose count is 0,
        // yields an empty array, not null.
        controlPortList.ports = ports.toArray(new ControlPort[0]);
        return controlPortList;
    }
}
