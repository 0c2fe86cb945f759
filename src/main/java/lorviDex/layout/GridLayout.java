package lorviDex.layout;

import lorviDex.geom.Size;
import lorviDex.nodes.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of cells, spacing apart and padding in from the edges. A cell takes a share of its row's
 * width by its weight; a row is as tall as its tallest cell.
 */
public class GridLayout extends LayoutBuilder {

	private final List<WeightedLayout> rows = new ArrayList<>();
	private WeightedLayout row;
	private float padding;

	public GridLayout (float spacing) { this.spacing = spacing; }

	public void add (Node cell, float weight) {
		if (row == null) {
			row = new WeightedLayout(1);
			row.spacing = spacing;
			rows.add(row);
			children.add(row);
		}
		row.add(cell, weight);
	}

	/** The next cell starts a new row. */
	public void endRow () { row = null; }

	public void setPadding (float padding) { this.padding = padding; }

	private static float rowHeight (WeightedLayout row) {
		float h = 0;
		for (Node cell : row.children) h = Math.max(h, height(cell));
		return h;
	}

	@Override
	public Size getSize () {
		float w = 0, h = spacing * Math.max(0, rows.size() - 1) + padding * 2;
		for (WeightedLayout r : rows) {
			float rw = spacing * Math.max(0, r.children.size() - 1);
			for (Node cell : r.children) rw += width(cell);
			w = Math.max(w, rw);
			h += rowHeight(r);
		}
		preferredSize.width = w + padding * 2;
		preferredSize.height = h;
		return preferredSize;
	}

	@Override
	public void relayout () {
		float top = y + padding;
		for (WeightedLayout r : rows) {
			float h = rowHeight(r);
			r.setBounds(x + padding, top, width - padding * 2, h);
			top += h + spacing;
		}
	}
}
