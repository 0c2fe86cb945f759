/*
 * Builds inspector views in a window context from a new App: ParameterPanel makes controls from
 * parameter values, ProxyView lays out what its RefreshableLayout builds, and DeviceView sizes its
 * grid from a RoutingMenu.
 */
package lorviDex.inspector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lorviDex.app.App;
import lorviDex.builders.RefreshableLayout;
import lorviDex.context.UiContext;
import lorviDex.control.ControlSpec;
import lorviDex.decimal.FloatControl;
import lorviDex.device.DeviceView;
import lorviDex.integer.IntegerControl;
import lorviDex.labels.Label;
import lorviDex.layout.ColumnLayout;
import lorviDex.parameter.Parameter;
import lorviDex.proxy.ProxyView;
import lorviDex.routingmodel.GroupList;
import lorviDex.routingmodel.RoutingGroup;
import lorviDex.routingmodel.RoutingItem;
import lorviDex.routingmodel.RoutingMenu;
import lorviDex.spacing.Spacer;
import lorviDex.toggle.ToggleControl;
import lorviDex.widget.Widget;

import org.junit.jupiter.api.Test;

import java.util.List;

class PanelsTest {

	final UiContext ui = new App().window;

	/**
	 * Adds a parameter holding value and the given option labels to parent and returns it.
	 */
	static Parameter child (Parameter parent, Object value, String... options) {
		Parameter parameter = new Parameter(new ControlSpec<>(value), options);
		parent.getChildren().add(parameter);
		return parameter;
	}

	@Test
	void parameterPanelBuildsOneControlPerSupportedValueInOrder () {
		Parameter parent = new Parameter(null);
		child(parent, true, "Off", "On");
		child(parent, "text");
		child(parent, 1.5f);
		// A parameter with a null spec, which like the String gets no control.
		parent.getChildren().add(new Parameter(null));
		child(parent, 3);
		ParameterPanel panel = new ParameterPanel(ui, parent, "Inspector");

		List<Widget> children = panel.children;
		assertEquals(List.of(Label.class, Spacer.class, ToggleControl.class, FloatControl.class, IntegerControl.class),
			children.stream().map(Object::getClass).toList());
		assertTrue(panel.visible);
		ToggleControl toggle = (ToggleControl)children.get(2);
		// A touch on the toggle turns the first parameter from true to false.
		toggle.touchUp(0, 0, 0);
		assertEquals(false, parent.getChildren().get(0).getSpec().getValue());

		panel.setBounds(0, 0, 300, 400);
		assertEquals(16, children.get(2).y);
		assertEquals(0, children.get(2).x);
	}

	@Test
	void parameterPanelWithoutSupportedValuesHides () {
		Parameter parent = new Parameter(null);
		child(parent, "text");
		// With only a String the panel has nothing to show and hides.
		assertFalse(new ParameterPanel(ui, parent, "Inspector").visible);
	}

	@Test
	void proxyRefreshesAndLaysOutItsDelegate () {
		int[] builds = {0};
		Label a = new Label(ui, "a"), b = new Label(ui, "b");
		ProxyView proxy = new ProxyView(ui);
		proxy.delegate = new RefreshableLayout(() -> {
			builds[0]++;
			ColumnLayout column = new ColumnLayout(0, 0);
			column.add(a);
			column.add(b);
			return column;
		});
		proxy.setBounds(0, 0, 100, 100);
		assertEquals(List.of(a, b), proxy.getContent().widgets);
		// b sits 16 below a and takes the proxy's width of 100.
		assertEquals(16, b.y);
		assertEquals(100, b.width);
		proxy.getContent();
		// setBounds and the two getContent calls build the layout twice in all.
		assertEquals(2, builds[0]);
	}

	@Test
	void deviceViewGivesItsGridOneRowPerName () {
		GroupList<RoutingItem> sources = new GroupList<>(() -> {
			GroupList<RoutingItem> list = new GroupList<>();
			RoutingGroup<RoutingItem> group = new RoutingGroup<>("In", 0);
			group.items.add(new RoutingItem(0, "A"));
			group.items.add(new RoutingItem(1, "B"));
			list.addGroup(group);
			return list;
		});
		DeviceView view = new DeviceView(ui, new RoutingMenu(sources, List.of("1", "2", "3")));
		// Three names give three rows and the two items two columns.
		assertEquals(List.of(3, 2), List.of(view.presenter.rows, view.presenter.columns));
		view.setBounds(5, 6, 70, 80);
		// The presenter takes the view's bounds.
		assertEquals(List.of(5f, 6f, 70f, 80f), List.of(view.presenter.x, view.presenter.y, view.presenter.width, view.presenter.height));
	}
}
