package lorviDex.navigation;

import lorviDex.app.AppContext;
import lorviDex.context.UiContext;
import lorviDex.pages.Page;
import lorviDex.processing.ProcessorHost;
import lorviDex.state.StateBundle;

import java.util.HashMap;
import java.util.Map;

/** Shows a console's pages in a window, one at a time, and keeps each page's state by its id. */
public class PageHost {

	public final UiContext screen;
	public final AppContext<?> app;
	public final Object services = new ProcessorHost();
	private final Map<Integer, StateBundle> states = new HashMap<>();
	private Page<?> current;

	public PageHost (UiContext screen, AppContext<?> app) {
		this.screen = screen;
		this.app = app;
	}

	public Page<?> getCurrent () { return current; }

	public StateBundle getState (Page<?> page) { return states.computeIfAbsent(page.id, id -> new StateBundle()); }

	/** Saves and hides the page shown, then loads the page's state and shows it. */
	public void show (Page<?> page) {
		if (current != null) {
			current.saveState(getState(current));
			current.onHide();
		}
		current = page;
		page.loadState(getState(page));
		page.onShow();
	}
}
