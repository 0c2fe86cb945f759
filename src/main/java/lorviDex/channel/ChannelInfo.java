package lorviDex.channel;

/**
 * What a channel is: its number (a strip's position in its range, a device channel's absolute
 * number), its name, whether it has an alternate source and whether it is linked to the next one.
 */
public class ChannelInfo {
	public final int index;
	public final String name;
	public boolean source, linked;

	public ChannelInfo(int index, String name) {
		this.index = index;
		this.name = name;
	}
}
