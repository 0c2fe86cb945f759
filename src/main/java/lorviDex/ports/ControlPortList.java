/*
 * Holds a strip's mixer controls as a builder sets them: each setter replaces the earlier value,
 * fields stay null until set, and ports starts as an empty array.
 */
package lorviDex.ports;

import lorviDex.control.ControlSpec;
import lorviDex.switches.MuteControl;

/**
 * A strip's mixer section: fader, mute, pan and its sends.
 */
public class ControlPortList {
    public ControlSpec<?> fader;
    public MuteControl mute;
    public ControlSpec<?> pan;
    public ControlPort[] ports = new ControlPort[0];

    public final void setFader(ControlSpec<?> fader) {
        this.fader = fader;
    }

    public final void setMute(MuteControl mute) {
        this.mute = mute;
    }

    public final void setPan(ControlSpec<?> pan) {
        this.pan = pan;
    }
}
