package lorviDex.dialogs;

import lorviDex.context.UiContext;
import lorviDex.dialog.Dialog;
import lorviDex.menus.Menu;
import lorviDex.views.View;

/**
 * A dialog with its own widgets and menu. Shown, it takes the size that getPreferredWidth and
 * getPreferredHeight give for the window, centered, and onLayout places its widgets in it.
 */
public class DialogPanel extends Dialog {

	public final Menu menu = new Menu(uiContext, this::menuItemSelected);

	public DialogPanel (UiContext context) { super(context); }

	public void onCreateMenu (Menu menu) { }

	/** Items that the panel does not handle do nothing. */
	public void menuItemSelected (int itemId, View item) { }

	public float getPreferredWidth (float width) { return width; }

	public float getPreferredHeight (float width, float height) { return height; }

	public void onLayout (float x, float y, float width, float height) { }

	@Override
	public void relayout () { onLayout(x, y, width, height); }

	@Override
	public void show () {
		if (menu.children.isEmpty()) onCreateMenu(menu);
		super.show();
		float w = getPreferredWidth(context.width), h = getPreferredHeight(context.width, context.height);
		setBounds((context.width - w) / 2, (context.height - h) / 2, w, h);
	}
}
