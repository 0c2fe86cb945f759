package lorviDex.context;

import lorviDex.app.App;
import lorviDex.dialog.Dialog;
import lorviDex.ui.Theme;
import lorviDex.widget.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * A window as the program sees it: title, subtitle, status line, the content widget and the
 * dialogs shown over it, last on top. Widgets made for the window take it as their context.
 */
public final class UiContext {

	public final App app;
	public final Theme theme = new Theme();
	public float width = 1280, height = 800;
	public String title = "", subtitle = "", status = "";
	public Widget content;
	public final List<Dialog> dialogs = new ArrayList<>();
	public final Settings settings = new Settings();

	public UiContext (App app) { this.app = app; }

	public UiContext getContext () { return this; }

	public void setTitle (String title) { this.title = title; }

	public void setSubtitle (String subtitle) { this.subtitle = subtitle; }

	public void setStatus (String status) { this.status = status; }

	/** Shows the widget as the window's content, filling the window. */
	public void setContent (Widget content) {
		this.content = content;
		content.setBounds(0, 0, width, height);
	}

	/** Shows a screen's view, such as a console, as the content. */
	public void showView (Widget view) { setContent(view); }

	/** The user's choices for the window */
	public static final class Settings {
		/** The on-screen keyboard that text input asks for */
		public int keyboardType;
	}
}
