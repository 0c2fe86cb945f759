package lorviDex.stripport;

import lorviDex.control.ControlSpec;

/** One of the console's strip ports: a mute and a module label, at its position. */
public final class ChannelStripPort {
	public final ControlSpec<?> mute, label;
	public final int index;

	public ChannelStripPort(ControlSpec<?> mute, ControlSpec<?> label, int index) {
		this.mute = mute;
		this.label = label;
		this.index = index;
	}
}
