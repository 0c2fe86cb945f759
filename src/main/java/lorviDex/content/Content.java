package lorviDex.content;

import lorviDex.widget.Widget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The widgets a panel or a layout shows, in drawing order. */
public final class Content implements Iterable<Widget> {
	public final List<Widget> widgets = new ArrayList<>();

	@Override
	public Iterator<Widget> iterator () { return widgets.iterator(); }
}
