package lorviDex.nodes;

import lorviDex.sources.Source;

/** A named group of source slots: one per side of the channel. */
public final class SourceGroup {
	public final Source[] slots;
	public final String name;

	public SourceGroup(Source[] slots, String name) {
		this.slots = slots;
		this.name = name;
	}
}
