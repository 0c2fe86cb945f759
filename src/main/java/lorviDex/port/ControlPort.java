package lorviDex.port;

import lorviDex.app.AppContext;
import lorviDex.channel.Channel;
import lorviDex.ports.DevicePort;

/** A port to the channel with this number; the console resolves it when the port is attached. */
public class ControlPort implements DevicePort {
	public final int index;
	public Channel target;

	public ControlPort(int index) { this.index = index; }

	@Override
	public void attach(AppContext<?> app) { target = app.resolveChannel(this); }
}
