package lorviDex.menubars;

import lorviDex.context.UiContext;
import lorviDex.menus.Menu;
import lorviDex.navigation.Navigator;
import lorviDex.panels.Panel;
import lorviDex.views.View;

/** A window's menu bar: a main menu and an extra menu, whose items onMenuItem handles. */
public class MenuBar extends Panel {

	protected final Navigator navigator = Navigator.instance;
	public final Menu mainMenu, extraMenu;

	public MenuBar (UiContext context) {
		super(context);
		mainMenu = new Menu(context, this::onMenuItem);
		extraMenu = new Menu(context, this::onMenuItem);
		createMainMenu(mainMenu);
		createExtraMenu(extraMenu);
		add(mainMenu);
		add(extraMenu);
	}

	public void createMainMenu (Menu menu) { }

	public void createExtraMenu (Menu menu) { }

	/** Returns whether the item was handled. */
	public boolean onMenuItem (int itemId, View item) { return false; }
}
