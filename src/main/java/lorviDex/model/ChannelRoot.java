package lorviDex.model;

import lorviDex.app.AppContext;
import lorviDex.channel.Channel;
import lorviDex.control.ControlSpec;
import lorviDex.error.ApiException;
import lorviDex.strip.ChannelStripBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Finds a console's channels by number and the path that each one's values lie under. */
public final class ChannelRoot {
	private final AppContext<?> mixer;

	public ChannelRoot(AppContext<?> mixer) { this.mixer = mixer; }

	public Channel channel(int index) {
		if (index < 0 || index >= mixer.channels.length) throw new ApiException("Index out of bounds");
		return mixer.channels[index];
	}

	/** Every console's strip puts its solo at base + "/solo"; null for a channel without a strip. */
	public String base(Channel ch) {
		for (ChannelStripBase<?> s : mixer.strips)
			if (s.range.offset + s.index == ch.getIndex() && s.solo != null)
				return s.solo.getName().substring(0, s.solo.getName().lastIndexOf('/'));
		return null;
	}

	/** The base of the channel whose values the path lies under, or null. */
	public String baseOf(String path) {
		for (Channel ch : mixer.channels) {
			String b = base(ch);
			if (b != null && path.startsWith(b + "/")) return b;
		}
		return null;
	}

	public Map<String, ControlSpec<?>> values() { return mixer.getSources().getValues(); }

	public int channelCount() { return mixer.channels.length; }
}
