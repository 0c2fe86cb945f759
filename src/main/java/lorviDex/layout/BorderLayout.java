package lorviDex.layout;

import lorviDex.geom.Size;
import lorviDex.nodes.Node;
import lorviDex.widget.Widget;

import java.util.List;

/**
 * top and bottom span the full width at their preferred height, left takes its preferred width
 * between them and center the rest, each part gap apart. Missing parts take no room.
 */
public class BorderLayout extends LayoutBuilder {

	public Node top, left, bottom, center;
	/** 0: top and bottom span the full width; 1: left spans the full height, top and bottom the rest */
	public int edgeMode;
	private final float gap;

	public BorderLayout (float gap) { this.gap = gap; }

	public void setTop (Node top) { this.top = top; }

	public void setLeft (Node left) { this.left = left; }

	public void setBottom (Node bottom) { this.bottom = bottom; }

	@Override
	public Size getSize () {
		float middle = Math.max(height(left), height(center)), sides = 0;
		if (top != null) sides += height(top) + gap;
		if (bottom != null) sides += height(bottom) + gap;
		preferredSize.width = Math.max(Math.max(width(top), width(bottom)),
			width(left) + (left != null && center != null ? gap : 0) + width(center));
		preferredSize.height = sides + middle;
		return preferredSize;
	}

	@Override
	public void relayout () {
		float middleY = y, middleHeight = height, centerX = x, centerWidth = width;
		if (edgeMode == 1 && left != null) {
			float w = width(left);
			left.setBounds(x, y, w, height);
			centerX += w + gap;
			centerWidth -= w + gap;
		}
		if (top != null) {
			float h = height(top);
			top.setBounds(centerX, y, centerWidth, h);
			middleY += h + gap;
			middleHeight -= h + gap;
		}
		if (bottom != null) {
			float h = height(bottom);
			bottom.setBounds(centerX, y + height - h, centerWidth, h);
			middleHeight -= h + gap;
		}
		if (left != null && edgeMode != 1) {
			float w = width(left);
			left.setBounds(x, middleY, w, middleHeight);
			centerX += w + gap;
			centerWidth -= w + gap;
		}
		if (center != null) center.setBounds(centerX, middleY, centerWidth, middleHeight);
	}

	@Override
	public void collect (List<Widget> widgets) {
		for (Node part : new Node[] {top, left, center, bottom})
			if (part != null) part.collect(widgets);
	}
}
