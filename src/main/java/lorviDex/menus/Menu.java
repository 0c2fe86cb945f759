package lorviDex.menus;

import lorviDex.buttons.Button;
import lorviDex.context.UiContext;
import lorviDex.panels.Panel;
import lorviDex.views.View;

import java.util.function.BiConsumer;

/** A menu's items; clicking one hands its id and widget to the menu's owner. */
public class Menu extends Panel {

	private final BiConsumer<Integer, View> owner;

	public Menu (UiContext context, BiConsumer<Integer, View> owner) {
		super(context);
		this.owner = owner;
	}

	/** The icon and placement are the engine's to draw. */
	public void addItem (int id, String text, String icon, int placement) {
		Button item = new Button(context, text, 0);
		item.listener = button -> owner.accept(id, item);
		add(item);
	}
}
