package lorviDex.ports;

import lorviDex.control.ControlSpec;

/**
 * One send from a strip to a bus channel; index is the bus channel's absolute number.
 */
public class ControlPort {
    public final int index;
    public ControlSpec<?> sendOn;
    public ControlSpec<?> sendLevel;
    public ControlSpec<?> sendPan;

    public ControlPort(int index) {
        this.index = index;
    }

    public final void setSendOn(ControlSpec<?> sendOn) {
        this.sendOn = sendOn;
    }

    public final void setSendLevel(ControlSpec<?> sendLevel) {
        this.sendLevel = sendLevel;
    }

    public final void setSendPan(ControlSpec<?> sendPan) {
        this.sendPan = sendPan;
    }
}
