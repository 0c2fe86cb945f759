package lorviDex.app;

import lorviDex.concurrent.ThreadPools;
import lorviDex.mapping.ChannelMap;
import lorviDex.ranges.ChannelBus;
import lorviDex.model.DeviceLayout;
import lorviDex.ranges.ChannelRange;
import lorviDex.selection.SourceSelection;

import java.util.ArrayList;
import java.util.List;

/**
 * A console's channel layout: its ranges, numbered in the order getChannelRanges gives them.
 * Each console fills the ranges it has and leaves the others empty.
 */
public class DataModel {
	public final ChannelRange channels = new ChannelRange(0, 0), auxInputs = new ChannelRange(1, 0),
			returns = new ChannelRange(2, 0), buses = new ChannelRange(3, 0), mains = new ChannelRange(4, 0),
			inputs = new ChannelRange(0, 0), auxes = new ChannelRange(1, 0), matrices = new ChannelRange(5, 0),
			dcas = new ChannelRange(6, 0), mainRange = new ChannelRange(0, 0), auxRange = new ChannelRange(1, 0),
			altRange = new ChannelRange(2, 0), meterRange = new ChannelRange(3, 0);
	public ChannelMap channelMap = new ChannelMap();
	/** The sources the I/O meters show, each a strip; initialize counts their channels. */
	public final List<SourceSelection> sources = new ArrayList<>();
	/** Where data changes are posted to run in order. */
	public final ThreadPools executor = ThreadPools.shared;
	/** The ranges that some range sends to, as initialize finds them. */
	public final List<ChannelRange> sendTargets = new ArrayList<>();

	public List<ChannelRange> getChannelRanges() { return new ArrayList<>(); }

	/** Gives each range its id and the absolute number of its first channel. */
	public void initialize() {
		int id = 0, next = 0;
		for (ChannelRange r : getChannelRanges()) {
			r.id = id++;
			r.place(next);
			next += r.count;
		}
		sendTargets.clear();
		for (ChannelRange r : getChannelRanges())
			for (ChannelBus b : r.sends) if (!sendTargets.contains(b.range)) sendTargets.add(b.range);
		for (SourceSelection s : sources) {
			s.count = 0;
			for (ChannelRange r : getChannelRanges()) if (r.type == s.type) s.count += r.count;
		}
	}

	/** The ranges whose kind (meter group) is one of these, in range order. */
	public List<ChannelRange> getRanges(int... kinds) {
		List<ChannelRange> l = new ArrayList<>();
		for (ChannelRange r : getChannelRanges())
			for (int k : kinds) if (r.kind == k) l.add(r);
		return l;
	}

	public void refresh() { initialize(); }

	/** The range holding the channel with this absolute number, or null. */
	public ChannelRange rangeOf(int channel) {
		for (ChannelRange r : getChannelRanges())
			if (r.contains(channel)) return r;
		return null;
	}

	public int channelCount() {
		int n = 0;
		for (ChannelRange r : getChannelRanges()) n += r.count;
		return n;
	}

	/** The model the console names itself by; null until it has told it. */
	public volatile String typeName;

	public String getTypeName() { return typeName; }

	/** The console's surface layout, null for one without. */
	public DeviceLayout createLayout() { return null; }
}
