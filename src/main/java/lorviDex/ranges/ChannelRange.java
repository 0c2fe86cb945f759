package lorviDex.ranges;

import java.util.ArrayList;
import java.util.List;

/**
 * A run of consecutive channels of one kind. The data model numbers them: id is the range's
 * position, offset (also firstIndex and index) the absolute number of its first channel.
 */
public class ChannelRange {
	public int id, type, kind, index, offset, firstIndex, count;
	public boolean stereo, enabled = true;
	public String label;
	/** The buses this range sends to; sends and buses start as one list. */
	public List<ChannelBus> sends = new ArrayList<>();
	public List<ChannelBus> buses = sends;
	/** The channel names that a session message last gave this range. */
	public String[] value;

	public ChannelRange(int type, int count) {
		this.type = this.kind = type;
		this.count = count;
	}

	public void addSendTarget(ChannelRange target) { sends.add(new ChannelBus(target)); }

	public boolean contains(int channel) { return channel >= offset && channel < offset + count; }

	/** Sets where the range starts: offset, firstIndex and index alike. */
	public void place(int first) { offset = firstIndex = index = first; }
}
