package lorviDex.port;

import lorviDex.control.ControlSpec;

/** A send to one bus channel: its switch, level, pan and tap point. */
public final class SendPort extends ControlPort {
	public ControlSpec<?> on, level, pan, tap;

	public SendPort(int index) { super(index); }

	public void setSwitch(ControlSpec<?> on) { this.on = on; }

	public void setLevel(ControlSpec<?> level) { this.level = level; }

	public void setTap(ControlSpec<?> tap) { this.tap = tap; }
}
