package lorviDex.bars;

import lorviDex.context.UiContext;
import lorviDex.control.ControlSpec;
import lorviDex.labels.Label;

/** A panel's title line: the text of its source value. */
public class TitleBar extends Label {
	public TitleBar (UiContext context) { super(context, ""); }

	public void setSource (ControlSpec<String> source) { setText(source); }
}
