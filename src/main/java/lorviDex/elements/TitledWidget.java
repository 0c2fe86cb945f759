/*
 * Panel with a title label on top and its other children stacked below in a list, combined with a
 * divider indicator when a line is shown. relayout rebuilds the layout tree each time, and sets
 * both the preferred height and the actual height to the list height plus the title height plus a
 * gap.
 */
package lorviDex.elements;

import lorviDex.context.UiContext;
import lorviDex.geom.Size;
import lorviDex.indicators.Indicator;
import lorviDex.labels.Label;
import lorviDex.layout.BorderLayout;
import lorviDex.layout.DividedLayout;
import lorviDex.layout.ListLayout;
import lorviDex.layout.PaddedLayout;
import lorviDex.panels.Panel;
import lorviDex.ui.Metrics;

public class TitledWidget extends Panel {

	public TitledWidget (UiContext context, String title, boolean showLine) {
		super(context);

		int alignment = 1;
		if (showLine) {
			alignment = 0;
			divider = new Indicator(context);
			add(divider);
		}

		this.title = new Label(context, title, alignment);
		add(this.title);
	}

	public final void setScale (float scale) { this.scale = scale; }

	@Override
	public final void relayout () {
		BorderLayout tree = new BorderLayout(Metrics.gap);
		tree.setTop(title);

		ListLayout list = new ListLayout();
		list.alignment = 0;
		list.spacing = scale;

		// The constructor's children come first, with the divider ahead of the title when shown,
		// so the list starts after them.
		int sIdx = 1;
		if (divider != null) sIdx++;
		for (int idx = sIdx, n = children.size(); idx < n; idx++) {
			list.add(children.get(idx));
		}

		if (divider != null) {
			tree.center = new DividedLayout(new PaddedLayout(list.build()).build(), divider).build();
		} else
			tree.center = list.build();
		tree.pack();
		tree.setBounds(x, y, width, height);
		Size listBounds = list.getSize();
		preferredSize.width = tree.getSize().width;

		Size titleBounds = title.getSize();
		// The height comes from the content sizes, not from the given bounds, so the panel grows
		// to fit.
		preferredSize.height = listBounds.height + titleBounds.height + Metrics.gap;
		height = preferredSize.height;
	}

	public final Label title;
	protected Indicator divider;

	private float scale = Metrics.gap;

}
