package lorviDex.views;

import lorviDex.context.UiContext;
import lorviDex.text.TextStyle;

/** The text styles of a window, from its theme. */
public final class StyleSet {
	public final TextStyle labelStyle;

	public StyleSet (UiContext screen) { labelStyle = new TextStyle(screen.theme.textSize); }
}
