package lorviDex.routingmodel;

import lorviDex.sources.RoutingSource;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** A console's routing between sources and destinations. */
public final class Routing {
	/** Offers a console's sources and destinations in groups, and menus to route between them. */
	public abstract static class RoutingProvider implements RoutingSource {
		public abstract RoutingMenu.MenuOption[] outputOptions();

		public abstract RoutingMenu sourceMenu(int groupIndex);

		public abstract void assign(RoutingGroup<RoutingDestination> group, RoutingDestination destination, RoutingContext context);

		public abstract void onEvent(ParameterEvent event, Object value);

		public abstract GroupList<RoutingItem> sources(int menu);

		public abstract GroupList<RoutingDestination> destinations();

		public abstract RoutingMenu.MenuGroup[] menuGroups();

		/** A menu over these destinations whose sources are made anew on each load. */
		protected RoutingMenu createMenu(List<? extends RoutingDestination> destinations, Supplier<GroupList<RoutingItem>> sources) {
			List<String> names = new ArrayList<>();
			for (RoutingDestination d : destinations) names.add(d.label);
			return new RoutingMenu(new GroupList<>(sources), names);
		}
	}
}
