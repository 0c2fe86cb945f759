package lorviDex.decor;

import lorviDex.context.UiContext;
import lorviDex.widget.Widget;

/** A rectangle filled with its colour (ARGB) behind other widgets; the stand-in engine draws no fill. */
public class Background extends Widget {

	public Background (UiContext context) { super(context); }

	public void setColor (int color) { }
}
