package lorviDex.controls;

import lorviDex.buttons.Button;
import lorviDex.context.UiContext;
import lorviDex.widget.ClickListener;

/** A button in the row over a page's panel; a click runs its listener. */
public class Tile extends Button {

	public Tile (UiContext screen, String text, ClickListener listener) {
		super(screen, text, 0);
		this.listener = listener;
	}
}
