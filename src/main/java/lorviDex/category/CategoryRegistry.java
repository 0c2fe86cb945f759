package lorviDex.category;

import java.util.List;

/** The kinds of channel a console's ranges hold, by range type: a range of type n holds category n. */
public final class CategoryRegistry {
	private static final List<String> ALL = List.of("channel", "stereo_in", "return", "aux", "bus", "player", "main",
			"dante", "slot", "usb");

	private CategoryRegistry() { }

	public static List<String> all() { return ALL; }
}
