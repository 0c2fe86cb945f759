package lorviDex.host;

import lorviDex.app.AppContext;
import lorviDex.context.UiContext;
import lorviDex.controls.Tile;
import lorviDex.navigation.PageHost;
import lorviDex.pages.Page;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A page host whose pages show a tile for each of its pages, by title; a tile shows its page. */
public class TileHost extends PageHost {

	public interface TileProvider {
		List<Tile> createTiles (AppContext<?> app);
	}

	private final Map<Page<?>, String> pages = new LinkedHashMap<>();

	public final TileProvider tileProvider = app -> {
		List<Tile> tiles = new ArrayList<>();
		pages.forEach((page, title) -> tiles.add(new Tile(screen, title, button -> show(page))));
		return tiles;
	};

	public TileHost (UiContext screen, AppContext<?> app) { super(screen, app); }

	public <P extends Page<?>> P add (String title, P page) {
		pages.put(page, title);
		return page;
	}
}
