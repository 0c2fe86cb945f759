package lorviDex.meter;

import lorviDex.channel.PacketChannel;

/**
 * The UDP channel the console's meter packets arrive on, from its port 9000.
 */
public final class MeterDataChannel extends PacketChannel {
	
	public MeterDataChannel() {
		super(9000);
	}
}
