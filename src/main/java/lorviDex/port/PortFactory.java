package lorviDex.port;

import lorviDex.modules.ChannelModule;
import lorviDex.nodes.ProcessorBuilder;

/** Builds a channel module's mixer controls and its ports to other channels. */
public abstract class PortFactory<M extends ChannelModule<?>> extends ProcessorBuilder<ControlPortList, M> {
	protected PortFactory(M module) { super(module); }

	public abstract ControlPortList createControls();
}
