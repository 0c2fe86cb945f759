package lorviDex.selection;

import lorviDex.app.AppContext;
import lorviDex.channel.ChannelData;
import lorviDex.spec.ValueSpec;

/** Picks a console's sources: the channels of every range of this type. */
public class SourceSelection {
	public final int type;
	/** How many channels it has, as the data model last counted them */
	public int count;

	public SourceSelection(int type) { this.type = type; }

	/** The channels that a source parameter of a channel can choose, as the app gives them for type. */
	public static final class ChannelOptions extends SourceSelection implements ValueSpec {
		public final AppContext<?> app;
		public final ChannelData owner;

		public ChannelOptions(AppContext<?> app, ChannelData owner, int type) {
			super(type);
			this.app = app;
			this.owner = owner;
		}

		@Override
		public Object defaultValue() { return 0; }
	}
}
