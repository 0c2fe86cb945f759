/*
 * Menu bar for the snapshot module. The main menu gets a Snapshots item ahead of the inherited
 * items, and the extra menu holds only a Setup item. Choosing Setup, id 35, opens navigator screen
 * 61, and every other id goes to the superclass.
 */
package lorviDex.snapshotui;

import lorviDex.menus.Menu;

public final class SnapshotsMenu extends lorviDex.menubars.MenuBar {
    public SnapshotsMenu(lorviDex.context.UiContext context) {
        super(context);
    }

    @Override
    public final void createMainMenu(Menu menu) {
        menu.addItem(31, "Snapshots", "folder", 0);
        super.createMainMenu(menu);
    }

    @Override
    public final void createExtraMenu(Menu menu) {
        menu.addItem(35, "Setup", "wing_ch_0005", 2);
    }

    @Override
    public final boolean onMenuItem(int itemId, lorviDex.views.View item) {
        if (itemId == 35) {
            navigator.open(navigator.screen(61));
            return true;
        }
        else {
            return super.onMenuItem(itemId, item);
        }
    }
}
