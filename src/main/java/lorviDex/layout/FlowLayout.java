package lorviDex.layout;

import lorviDex.geom.Size;
import lorviDex.nodes.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Children left to right at their preferred size, wrapped by wrap into lines, spacing apart. Each
 * line sits at the center of the width with alignment 2, else at its start.
 */
public class FlowLayout extends LayoutGroup {

	public final List<Line> lines = new ArrayList<>();

	public FlowLayout (int alignment) { this.alignment = alignment; }

	/** One line's children; length is their width with the spacing between them. */
	public static final class Line {
		public final List<Node> nodes = new ArrayList<>();
		public float length, height;
	}

	/** Breaks the children into lines no longer than width; a child wider than that has a line of its own. */
	public void wrap (float width) {
		lines.clear();
		Line line = null;
		for (Node child : children) {
			float w = width(child);
			if (line == null || line.length + spacing + w > width) lines.add(line = new Line());
			else line.length += spacing;
			line.nodes.add(child);
			line.length += w;
			line.height = Math.max(line.height, height(child));
		}
	}

	@Override
	public Size getSize () {
		float w = 0, h = spacing * Math.max(0, lines.size() - 1);
		for (Line line : lines) {
			w = Math.max(w, line.length);
			h += line.height;
		}
		preferredSize.width = fitWidth > 0 ? fitWidth : w;
		preferredSize.height = h;
		return preferredSize;
	}

	@Override
	public void relayout () {
		float top = y;
		for (Line line : lines) {
			float left = x + (alignment == 2 ? (width - line.length) / 2 : 0);
			for (Node node : line.nodes) {
				float w = width(node);
				node.setBounds(left, top, w, height(node));
				left += w + spacing;
			}
			top += line.height + spacing;
		}
	}
}
