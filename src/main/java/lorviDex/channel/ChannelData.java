package lorviDex.channel;

import lorviDex.nodes.SourceGroup;
import lorviDex.port.ControlPortList;
import lorviDex.processors.Processor;

/** The live state of one channel strip: what it shows, its inputs, its ports and its dynamics. */
public class ChannelData {
	public final ChannelInfo info;
	public boolean visible = true;
	public SourceGroup primaryInput, secondaryInput, pairedPrimaryInput, pairedSecondaryInput;
	public ControlPortList portSet;
	/** The processors that the dynamics 1 and 2 slots select. */
	public Processor dyn1, dyn2;

	public ChannelData(ChannelInfo info) { this.info = info; }

	public void selectDyn1(Processor p) { dyn1 = p; }

	public void selectDyn2(Processor p) { dyn2 = p; }
}
