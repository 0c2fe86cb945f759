package lorviDex.ranges;

/** A send from a range to the channels of a target range (range and channel name the same target). */
public class ChannelBus {
	public final ChannelRange range, channel;

	public ChannelBus(ChannelRange target) { range = channel = target; }

	public int getCount() { return range.count; }

	public int size() { return getCount(); }

	/** A send to count channels of the target, from its channel at start. */
	public static final class Slice extends ChannelBus {
		private final int count;
		public final int start;

		public Slice(ChannelRange target, int count, int start) {
			super(target);
			this.count = count;
			this.start = start;
		}

		@Override
		public int getCount() { return count; }
	}
}
