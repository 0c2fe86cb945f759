package lorviDex.portlist;

import lorviDex.control.ControlSpec;
import lorviDex.eq.EqBlockBuilder;
import lorviDex.eq.EqHost;
import lorviDex.pair.PortPair;
import lorviDex.portname.PortName;
import lorviDex.processor.KeyInputBand;

/** A key input: the source it listens to, chosen from the ports it lists, and its filter block. */
public abstract class ChannelPorts extends EqHost implements KeyInputBand {
	public ControlSpec<?> source;
	public EqBlockBuilder block;

	protected ChannelPorts(EqHost host) { super(host); }

	public void source(ControlSpec<?> source) { this.source = source; }

	public void setBlock(EqBlockBuilder block) { this.block = block; }

	/** The sources to choose from, each with the value that selects it. */
	public abstract PortPair<PortName>[] createPorts();
}
