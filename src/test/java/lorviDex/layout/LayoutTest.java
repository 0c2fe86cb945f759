/*
 * Puts Spacer boxes with known preferred sizes into each layout, sets the layout's bounds and
 * checks the x, y, width and height of every child. assertBounds compares all four values at once,
 * and each Spacer comes from box on a new App's window.
 */
package lorviDex.layout;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import lorviDex.app.App;
import lorviDex.nodes.Node;
import lorviDex.spacing.Spacer;

import org.junit.jupiter.api.Test;

public class LayoutTest {

	public static Spacer box (float width, float height) {
		Spacer spacer = new Spacer(new App().window);
		spacer.preferredSize.width = width;
		spacer.preferredSize.height = height;
		return spacer;
	}

	public static void assertBounds (Node node, float x, float y, float width, float height) {
		assertArrayEquals(new float[] {x, y, width, height}, new float[] {node.x, node.y, node.width, node.height});
	}

	@Test
	void borderPlacesEachPartWhereItsNameSays () {
		BorderLayout layout = new BorderLayout(5);
		Spacer top = box(10, 20), left = box(30, 10), bottom = box(10, 15), center = box(1, 1);
		layout.setTop(top);
		layout.setLeft(left);
		layout.bottom = bottom;
		layout.center = center;
		// With a gap of 5, top keeps its height of 20 at y 200, and bottom keeps 15 at 600 - 15 =
		// 585. Left and center then start at 200 + 20 + 5 = 225 with height 400 - 20 - 15 - 5 - 5
		// = 355, and center starts at x 100 + 30 + 5 = 135 with width 300 - 30 - 5 = 265.
		layout.setBounds(100, 200, 300, 400);
		assertBounds(top, 100, 200, 300, 20);
		assertBounds(bottom, 100, 585, 300, 15);
		assertBounds(left, 100, 225, 30, 355);
		assertBounds(center, 135, 225, 265, 355);
	}

	@Test
	void weightedSharesLengthByWeight () {
		// Direction 1 lays children out side by side, and direction 2, used below, stacks them.
		WeightedLayout row = new WeightedLayout(1);
		row.spacing = 10;
		Spacer a = box(0, 0), b = box(0, 0);
		row.add(a, 1);
		row.add(b, 3);
		// 410 minus the spacing of 10 leaves 400, which weights 1 and 3 split into 100 and 300, so
		// b starts at 100 + 10 = 110.
		row.setBounds(0, 0, 410, 50);
		assertBounds(a, 0, 0, 100, 50);
		assertBounds(b, 110, 0, 300, 50);

		WeightedLayout column = new WeightedLayout(2);
		column.add(a, 0.5f);
		column.add(b, 0.5f);
		column.setBounds(0, 0, 50, 100);
		assertBounds(b, 0, 50, 50, 50);
	}

	@Test
	void stacksPlaceByPreferredSizeAlignmentAndExpand () {
		RowLayout row = new RowLayout(2, 4);
		Spacer a = box(10, 20), b = box(30, 40);
		row.add(a);
		row.add(b);
		// Preferred width is 10 + 30, plus 4 spacing, plus padding 2 on each side, which gives 48;
		// height is the taller 40 plus 2 + 2, which gives 44.
		assertArrayEquals(new float[] {48, 44}, new float[] {row.getSize().width, row.getSize().height});
		row.setBounds(0, 0, 100, 60);
		// By default a child is stretched to the inner height 60 - 2 - 2 = 56.
		assertBounds(a, 2, 2, 10, 56);
		row.alignment = 2;
		row.expand = 1;
		row.setBounds(0, 0, 100, 60);
		// Alignment 2 centres a: 2 + (56 - 20) / 2 = 20. Expand 1 gives b the leftover, from x 2 +
		// 10 + 4 = 16 to 98, which is a width of 82.
		assertBounds(a, 2, 20, 10, 20);
		assertBounds(b, 16, 10, 82, 40);

		ListLayout list = new ListLayout();
		list.spacing = 8;
		list.add(a);
		list.add(b);
		list.setBounds(0, 0, 50, 100);
		// The list stacks a (height 20), then 8 spacing, then b at y 28, stretching b to the full
		// width of 50. Its size is the widest child (30) by 20 + 8 + 40 = 68.
		assertBounds(b, 0, 28, 50, 40);
		assertArrayEquals(new float[] {30, 68}, new float[] {list.getSize().width, list.getSize().height});
	}

	@Test
	void headerDividedAndPaddedSplitTheSpace () {
		Spacer label = box(50, 16), icon = box(8, 8), content = box(0, 0);
		HeaderLayout header = new HeaderLayout(label, icon, content);
		header.setBounds(0, 0, 200, 100);
		// The icon keeps its width of 8 at the right edge (x 192), and a gap of 4 leaves the label
		// 188. The row height is the label's 16, and the content starts below at 16 + 4 = 20 with
		// the remaining height of 80.
		assertBounds(label, 0, 0, 188, 16);
		assertBounds(icon, 192, 0, 8, 16);
		assertBounds(content, 0, 20, 200, 80);

		Spacer line = box(2, 0);
		new DividedLayout(new PaddedLayout(content), line).setBounds(0, 0, 100, 50);
		assertBounds(line, 0, 0, 2, 50);
		// The divider takes its 2 at the left, leaving 98 from x 2. Padding of 8 on each side puts
		// the content at 2 + 8 = 10 with width 98 - 16 = 82.
		assertBounds(content, 10, 0, 82, 50);
	}
}
