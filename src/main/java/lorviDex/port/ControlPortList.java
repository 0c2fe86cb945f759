/*
 * Holds a channel's mixer controls as a builder fills them in: each addMute appends to mutes,
 * while fader, send and pan keep only the last value set. ports starts as an empty array, not
 * null.
 */
package lorviDex.port;

import lorviDex.control.ControlSpec;
import lorviDex.switches.MuteControl;

import java.util.ArrayList;
import java.util.List;

/** A channel's mixer controls and its ports to other channels. */
public class ControlPortList {
	public final List<MuteControl> mutes = new ArrayList<>();
	public ControlSpec<?> fader, send, pan;
	public ControlPort[] ports = new ControlPort[0];

	public void addMute(MuteControl mute) { mutes.add(mute); }

	public void setFader(ControlSpec<?> fader) { this.fader = fader; }

	public void setSend(ControlSpec<?> send) { this.send = send; }

	public void setPan(ControlSpec<?> pan) { this.pan = pan; }
}
