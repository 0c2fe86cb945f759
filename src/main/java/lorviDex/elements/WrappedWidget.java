/*
 * Panel that shows a content widget under a header made of a label and an indicator icon, arranged
 * by HeaderLayout in mode 1.
 */
package lorviDex.elements;

import lorviDex.context.UiContext;
import lorviDex.indicators.Indicator;
import lorviDex.labels.Label;
import lorviDex.layout.HeaderLayout;
import lorviDex.nodes.Node;
import lorviDex.panels.Panel;
import lorviDex.widget.Widget;

public final class WrappedWidget<T extends Widget> extends Panel {

	/** The widget this one wraps */
	public final T content;

	public WrappedWidget (UiContext c, T content, String header) {
		super(c);
		this.content = content;
		label = new Label(c, header);

		add(icon);
		add(content);
		add(label);
	}

	@Override
	public final Node createLayout () {
		HeaderLayout column = new HeaderLayout(label, icon, content);
		column.mode = 1;
		return column.build();
	}

	private final Label label;
	/**
	 * The icon is created during field initialization, before the constructor body adds it.
	 */
	private final Indicator icon = new Indicator(context);

}
