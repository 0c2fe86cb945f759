package lorviDex.channel;

import lorviDex.control.ControlSpec;
import lorviDex.curve.ChannelCurve;
import lorviDex.curve.DynamicsCurve;
import lorviDex.factory.ObservableValue;
import lorviDex.portname.PortName;
import lorviDex.ranges.ChannelRange;
import lorviDex.values.ValueSource;

/** A mixer channel: a position in one of the console's ranges. */
public class Channel extends ChannelData implements PortName {
	public final ChannelRange range;

	public Channel(ChannelRange range, int index, String name) {
		super(new ChannelInfo(index, name));
		this.range = range;
		this.assignment.range = range;
	}

	/** Where the channel's curves are mirrored: the range whose table section holds them. */
	public final Assignment assignment = new Assignment();
	public ChannelCurve primaryCurve, secondaryCurve, tertiaryCurve, quaternaryCurve;
	/** Insert slots; null when empty. */
	public Insert primaryInsert, secondaryInsert;

	public static final class Assignment { public ChannelRange range; }

	/** How the console addresses the channel: its absolute number. */
	public final Address address = new Address(info.index);
	/** The channel's name as panels show it */
	public final ControlSpec<String> name = ObservableValue.ofString(info.name);
	public final Sends sends = new Sends();
	/** The channel's settings as the API reads them; its name is the one above. */
	public final Config config = new Config(name);

	public static final class Config {
		public final ControlSpec<String> name;

		Config(ControlSpec<String> name) { this.name = name; }
	}

	public static final class Address {
		public final int id;

		Address(int id) { this.id = id; }
	}

	public static final class Sends {
		/** The value that switches the channel to its alternate source; null when it has none. */
		public ControlSpec<Integer> alt;

		public ControlSpec<Integer> altSource() { return alt; }
	}

	public static final class Insert { public DynamicsCurve mainCurve, sideCurve; }

	/** The channel metered beside this one as its second side; null for a mono channel. */
	public Channel stereoPartner;
	public final ValueSource level = new ValueSource();

	public ValueSource getLevelSource() { return level; }

	/** The stereo partner's level; null without a partner. */
	public ValueSource getSecondaryLevelSource() { return stereoPartner == null ? null : stereoPartner.level; }

	public int getIndex() { return info.index; }

	@Override
	public String getName() { return name.get(); }

	/** Hidden channels, such as the second of a linked pair, and disabled ranges are inactive. */
	public boolean isActive() { return visible && range.enabled; }

	@Override
	public String toString() { return name.get(); }
}
