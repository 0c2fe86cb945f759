package lorviDex.mixer;

import lorviDex.feature.Feature;
import lorviDex.meta.Author;

/** What a console model tells of itself: its kind, whose id names the model, its name and its maker. */
public final class MixerInfo {
	public Feature model;
	public String name = "";
	/** Null when unknown. */
	public Author author;

	public String getName () { return name; }
}
