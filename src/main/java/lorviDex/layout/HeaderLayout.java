package lorviDex.layout;

import lorviDex.geom.Size;
import lorviDex.nodes.Node;
import lorviDex.ui.Metrics;

/**
 * A header line over the content: the label beside the icon, the icon at the label's right
 * (mode 0) or left (mode 1). The content fills the rest below.
 */
public class HeaderLayout extends LayoutBuilder {

	public int mode;
	private final Node label, icon, content;

	public HeaderLayout (Node label, Node icon, Node content) {
		this.label = label;
		this.icon = icon;
		this.content = content;
		add(icon);
		add(label);
		add(content);
		spacing = Metrics.spacing;
	}

	private float headerHeight () { return Math.max(height(label), height(icon)); }

	@Override
	public Size getSize () {
		preferredSize.width = Math.max(width(icon) + spacing + width(label), width(content));
		preferredSize.height = headerHeight() + spacing + height(content);
		return preferredSize;
	}

	@Override
	public void relayout () {
		float header = headerHeight(), iconWidth = width(icon);
		float labelWidth = width - iconWidth - spacing;
		if (mode == 1) {
			icon.setBounds(x, y, iconWidth, header);
			label.setBounds(x + iconWidth + spacing, y, labelWidth, header);
		} else {
			label.setBounds(x, y, labelWidth, header);
			icon.setBounds(x + labelWidth + spacing, y, iconWidth, header);
		}
		content.setBounds(x, y + header + spacing, width, height - header - spacing);
	}
}
