package lorviDex.switches;

import lorviDex.control.ControlSpec;

/** A mute switch over a boolean value. */
public class MuteControl {
	public final ControlSpec<Boolean> value;

	@SuppressWarnings("unchecked")
	public MuteControl(ControlSpec<?> value) { this.value = (ControlSpec<Boolean>) value; }
}
