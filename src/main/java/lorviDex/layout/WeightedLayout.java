package lorviDex.layout;

import lorviDex.nodes.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Children side by side (orientation 1) or stacked (2), each getting a share of the length in
 * proportion to its weight, spacing apart, and the full breadth.
 */
public class WeightedLayout extends LayoutBuilder {

	private final boolean horizontal;
	private final List<Float> weights = new ArrayList<>();
	/** Space kept free at both ends; below 0 the children reach past the ends */
	private float padding;

	public WeightedLayout (int orientation) { horizontal = orientation == 1; }

	public void add (Node child, float weight) {
		children.add(child);
		weights.add(weight);
	}

	@Override
	public void add (Node child) { add(child, 1); }

	public void setPadding (float padding) { this.padding = padding; }

	@Override
	public void relayout () {
		float total = 0;
		for (float weight : weights) total += weight;
		float length = (horizontal ? width : height) - padding * 2 - spacing * Math.max(0, children.size() - 1);
		float pos = (horizontal ? x : y) + padding;
		for (int i = 0; i < children.size(); i++) {
			float size = total == 0 ? 0 : length * weights.get(i) / total;
			if (horizontal) children.get(i).setBounds(pos, y, size, height);
			else children.get(i).setBounds(x, pos, width, size);
			pos += size + spacing;
		}
	}
}
