package lorviDex.navigation;

import lorviDex.screens.Screen;

import java.util.HashMap;
import java.util.Map;

/** Opens the app's pages by address; a page registers under its address when it is made. */
public final class Navigator {
	public static final Navigator instance = new Navigator();

	private final Map<String, Screen> pages = new HashMap<>();

	public void register (String address, Screen page) { pages.put(address, page); }

	/** The page at this address, or null. */
	public Screen find (String address) { return pages.get(address); }

	/** The address of the page with this screen id, or null. */
	public String screen (int id) {
		for (Map.Entry<String, Screen> page : pages.entrySet())
			if (page.getValue().id == id) return page.getKey();
		return null;
	}

	/** An address that no page has does nothing. */
	public void open (String address) {
		Screen page = pages.get(address);
		if (page != null) page.manager.show(page);
	}
}
