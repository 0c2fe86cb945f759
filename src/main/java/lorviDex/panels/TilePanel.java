package lorviDex.panels;

import lorviDex.context.UiContext;
import lorviDex.controls.Tile;
import lorviDex.display.Dimens;
import lorviDex.layout.WeightedLayout;
import lorviDex.views.Container;

/** A page's panel: its host's tiles in a row along the top and the page's own children below them. */
public abstract class TilePanel extends Container {

	public final Tile[] tiles;

	public TilePanel (UiContext screen, Tile[] tiles) {
		super(screen);
		this.tiles = tiles;
	}

	/** Places the page's children in the room below the tiles. */
	public abstract void layoutChildren (float x, float y, float width, float height);

	@Override
	public void render () {
		float top = 0;
		if (tiles.length > 0) {
			WeightedLayout row = new WeightedLayout(1);
			for (Tile tile : tiles) row.add(tile);
			row.setBounds(x, y, width, Dimens.rowHeight);
			top = Dimens.rowHeight + Dimens.spacing;
		}
		layoutChildren(x, y + top, width, height - top);
	}
}
