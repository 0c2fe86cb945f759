/*
 * along and across map width and height onto the stacking axis, so one getSize and one relayout
 * serve both rows and columns; relayout also hands the leftover length to the child at index
 * expand.
 */
package lorviDex.layout;

import lorviDex.geom.Size;
import lorviDex.nodes.Node;

/**
 * Children one after another along one axis at their preferred size, spacing apart and padding
 * in from the edges. Across, alignment 0 stretches them, 1 to 3 put them at start, center, end.
 */
public abstract class StackLayout extends LayoutGroup {

	public float padding;
	private final boolean horizontal;

	StackLayout (boolean horizontal, float padding, float spacing) {
		this.horizontal = horizontal;
		this.padding = padding;
		this.spacing = spacing;
	}

	private float along (Node node) { return horizontal ? width(node) : height(node); }

	private float across (Node node) { return horizontal ? height(node) : width(node); }

	@Override
	public Size getSize () {
		float length = 0, breadth = 0;
		for (Node child : children) {
			length += along(child);
			breadth = Math.max(breadth, across(child));
		}
		length += spacing * Math.max(0, children.size() - 1) + padding * 2;
		breadth += padding * 2;
		preferredSize.width = horizontal ? length : breadth;
		preferredSize.height = horizontal ? breadth : length;
		return preferredSize;
	}

	@Override
	public void relayout () {
		float length = (horizontal ? width : height) - padding * 2;
		float breadth = (horizontal ? height : width) - padding * 2;
		// free is what remains after padding, gaps and preferred lengths: length 100, three
		// children of 20 and spacing 5 leave 30, all given to the expand child; with expand -1
		// nothing takes it, and a negative free shrinks that child.
		float free = length - spacing * Math.max(0, children.size() - 1);
		for (Node child : children) free -= along(child);

		float pos = padding;
		for (int i = 0, n = children.size(); i < n; i++) {
			Node child = children.get(i);
			float size = along(child) + (i == expand ? free : 0);
			float cross = alignment == 0 ? breadth : Math.min(breadth, across(child));
			// With breadth 40 and a child 10 across, alignment 2 sets it padding + 15 in and
			// alignment 3 padding + 30.
			float offset = padding + (alignment == 2 ? (breadth - cross) / 2 : alignment == 3 ? breadth - cross : 0);
			if (horizontal) child.setBounds(x + pos, y + offset, size, cross);
			else child.setBounds(x + offset, y + pos, cross, size);
			pos += size + spacing;
		}
	}
}
