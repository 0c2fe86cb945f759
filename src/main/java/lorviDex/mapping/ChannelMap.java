package lorviDex.mapping;

import java.util.ArrayList;
import java.util.List;

/** A console's channel names in titled groups, and the parameter paths of its channels and inputs. */
public final class ChannelMap {
	public final List<Group> groups = new ArrayList<>();

	public static String channelPath(int i) { return "sonicview/channels/channel_" + (i + 1); }

	public static String inputPath(int i) { return "sonicview/inputs/analog_in_" + (i + 1); }

	public static final class Group {
		public String title;
		public final List<String> items = new ArrayList<>();
	}
}
