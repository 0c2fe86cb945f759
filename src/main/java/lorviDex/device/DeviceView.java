/*
 * Shows a routing menu as a grid. The constructor loads the menu's group list and sizes a grid
 * presenter with the group's column count and one row per menu name. That presenter is the only
 * child panel, and layout, lock and selection calls are all forwarded to it.
 */
package lorviDex.device;

import lorviDex.context.UiContext;
import lorviDex.grid.GridPresenter;
import lorviDex.panels.Panel;
import lorviDex.routingmodel.GroupList;
import lorviDex.routingmodel.RoutingMenu;
import lorviDex.ui.Lockable;
import lorviDex.ui.Selectable;

import java.util.List;

public final class DeviceView extends Panel implements Lockable, Selectable
{
   public final GridPresenter presenter;
   public final RoutingMenu model;
   
   public final List<String> names;
   
   public DeviceView(UiContext context, RoutingMenu menu)
   {
      super(context);
      
      this.model = menu;
      
      GroupList group = menu.group;
      // The group is loaded here, before its column count is read for the presenter below.
      group.load();

      names = menu.names;
      
      // Row count comes from the menu's names. For example, 5 names give a grid 5 rows high.
      int gridHeight = names.size();
      presenter = new GridPresenter(context, group.getColumnCount(), gridHeight);
      presenter.setGroup(group);
      
      addPanel(presenter);
   }

   @Override
   public final void onLayout()
   {
      presenter.setBounds(x, y, width, height);
   }

   @Override
   public final void setLocked(boolean locked)
   {
      presenter.setLocked(locked);
   }
   
   @Override
   public final void setSelected(boolean selected)
   {
      presenter.setSelected(selected);
   }
}
