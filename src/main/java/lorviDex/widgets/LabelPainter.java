package lorviDex.widgets;

import lorviDex.context.UiContext;
import lorviDex.text.TextStyle;

/** Draws label texts in one style and size; labels of one strip share it. The stand-in engine draws no text. */
public final class LabelPainter {
	public LabelPainter (TextStyle style, float size, UiContext screen) { }
}
