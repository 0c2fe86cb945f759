/*
 * Lays out and draws widgets in a window context from a new App and checks their bounds,
 * transforms and lifecycle calls. Sizes rest on the placeholder image, 64 by 16, which sets title
 * and label heights, and ScaledWidget is drawn through Renderer to read the matrix its content
 * sees.
 */
package lorviDex.elements;

import static lorviDex.layout.LayoutTest.assertBounds;
import static lorviDex.layout.LayoutTest.box;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lorviDex.app.App;
import lorviDex.context.UiContext;
import lorviDex.geom.Rect;
import lorviDex.images.ManagedTexture;
import lorviDex.panels.Panel;
import lorviDex.platform.Platform;
import lorviDex.render.Renderer;
import lorviDex.spacing.Spacer;
import lorviDex.widget.Widget;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

class WidgetsTest {

	final UiContext ui = new App().window;

	/**
	 * Sets the content and the passThrough flag right after ScaledWidget's constructor.
	 */
	static final class Scaled extends ScaledWidget<Widget> {
		Scaled (UiContext context, Widget content, boolean passThrough) {
			super(context);
			this.content = content;
			this.passThrough = passThrough;
		}
	}

	@Test
	void titledHeightIsListPlusTitlePlusGap () {
		for (boolean line : new boolean[] {false, true}) {
			TitledWidget titled = new TitledWidget(ui, "Title", line);
			Spacer first = box(40, 30), second = box(40, 20);
			titled.add(first);
			titled.add(second);
			titled.setBounds(0, 0, 300, 500);
			// list 30 + 8 + 20, title 16 (the placeholder image), gap 8
			assertEquals(82, titled.height);
			// first sits below title 16 and gap 8, at 24; second sits at 24 + 30 + 8 = 62.
			assertEquals(24, first.y);
			assertEquals(62, second.y);
		}
	}

	@Test
	void wrappedLaysOutHeaderIconAndContent () {
		Spacer content = box(0, 0);
		WrappedWidget<Spacer> wrapped = new WrappedWidget<>(ui, content, "Header");
		wrapped.setBounds(0, 0, 200, 100);
		// The icon is 8 wide at x 0, the header text starts at x 12 with the remaining 188, and
		// the content lies below at y 20 = 16 + 4, taking 100 − 20 = 80.
		assertBounds(wrapped.children.get(0), 0, 0, 8, 16);
		assertBounds(wrapped.children.get(2), 12, 0, 188, 16);
		assertBounds(content, 0, 20, 200, 80);
	}

	@Test
	void scaledFitsViewportOrPassesThrough () {
		float[] seen = new float[2];
		Widget content = new Widget(ui) {
			@Override
			public void draw (Renderer batch, float alpha) {
				seen[0] = batch.transform.matrixStack.applied.val[0];
				seen[1] = batch.transform.matrixStack.applied.val[12];
			}
		};
		// An 800 by 600 viewport in 400 by 600 bounds is scaled by 0.5, since 400 / 800 = 0.5 and
		// 600 / 600 = 1, while the content keeps the viewport's size.
		Scaled scaled = new Scaled(ui, content, false);
		scaled.setViewportSize(800, 600);
		scaled.setBounds(10, 20, 400, 600);
		assertBounds(content, 0, 0, 800, 600);
		Renderer renderer = new Renderer();
		renderer.draw(scaled);
		assertEquals(0.5f, seen[0]);
		assertEquals(10, seen[1]);
		// After drawing, the renderer's matrix has its scale back at 1.
		assertEquals(1, renderer.transform.matrixStack.applied.val[0]);

		new Scaled(ui, content, true).setBounds(10, 20, 400, 600);
		// With pass-through the content simply takes the scaled widget's bounds.
		assertBounds(content, 10, 20, 400, 600);
	}

	@Test
	void labelPlacesImageByAlignmentAndMaxWidth () {
		// The placeholder image is 64 x 16, so 200 wide gives 50 high.
		LabelWidget label = new LabelWidget(ui, "text");
		label.setBounds(0, 0, 200, 100);
		// 50 high in 100, so centred at y 25.
		assertRect(label.getBounds(), 0, 25, 200, 50);
		label.alignment = 2;
		label.maxWidth = 100;
		label.relayout();
		assertRect(label.getBounds(), 0, 0, 100, 25);
		label.alignment = 1;
		label.maxWidth = 0;
		label.setBounds(0, 0, 200, 20);
		// 20 high gives 80 wide, and x 60 = (200 − 80) / 2.
		assertRect(label.getBounds(), 60, 0, 80, 20);
	}

	static void assertRect (Rect rect, float x, float y, float width, float height) {
		assertEquals(List.of(x, y, width, height), List.of(rect.x, rect.y, rect.width, rect.height));
	}

	@Test
	void labelHidesOnNullTextAndShowsOnLoad () {
		LabelWidget label = new LabelWidget(ui, "a");
		assertTrue(label.visible);
		label.setText(null);
		assertFalse(label.visible);
		label.setText("b");
		assertTrue(label.visible);
	}

	@Test
	void labelReleasesTheImageItNoLongerShows () {
		LabelWidget label = new LabelWidget(ui, "a");
		ManagedTexture a = (ManagedTexture)label.image.texture;
		label.setText("b");
		// Changing the text drops the old texture's reference count to 0.
		assertEquals(0, a.references);
	}

	@Test
	void stateChangesCallActivateOrDeactivateOnce () throws Exception {
		List<String> calls = new ArrayList<>();
		StateWidget widget = new StateWidget(ui) {
			protected void onActivate () { calls.add("on"); }

			protected void onDeactivate () { calls.add("off"); }

			protected void refresh () { calls.add("refresh"); }
		};
		widget.setState(1);
		widget.setState(1);
		widget.setState(2);
		widget.setState(0);
		// Four calls give three callbacks; the repeated setState(1) adds none.
		assertEquals(List.of("on", "off", "on"), calls);
		calls.clear();
		widget.relayout();
		// relayout queues refresh on the scheduler, and waiting on an empty task submitted after
		// it lets the refresh run first, given that tasks run in order.
		Platform.instance.scheduler().submit(() -> { }).get();
		assertEquals(List.of("refresh"), calls);
	}

	@Test
	void treeDrawsThroughRenderer () {
		Panel root = new Panel(ui);
		TitledWidget titled = new TitledWidget(ui, "Title", true);
		titled.add(new LabelWidget(ui, "a"));
		root.add(titled);
		root.add(new Scaled(ui, new LabelWidget(ui, "b"), false));
		// The scaled widget's bounds and viewport are set before the root lays out.
		root.children.get(1).setBounds(0, 0, 100, 100);
		((Scaled)root.children.get(1)).setViewportSize(50, 50);
		root.setBounds(0, 0, 300, 300);
		Renderer renderer = new Renderer();
		renderer.draw(root);
		// title, label a and label b each give one quad of 4 vertices
		assertEquals(12, renderer.spriteBatch.vertices.count);
	}
}
