package lorviDex.pages;

import lorviDex.app.AppContext;
import lorviDex.context.UiContext;
import lorviDex.navigation.PageHost;
import lorviDex.state.StateBundle;

/**
 * One page of a console's app, shown in its host's window: onShow fills the window, onHide lets go.
 * Its state is saved when it is hidden and loaded before it is shown.
 */
public abstract class Page<T> {

	public final PageHost host;
	public final int id;
	protected final UiContext screen;
	protected final AppContext<T> app;
	/** The host's services, which pages cast to what they need */
	protected final Object services;

	@SuppressWarnings("unchecked")
	protected Page (PageHost host, int id) {
		this.host = host;
		this.id = id;
		screen = host.screen;
		app = (AppContext<T>)host.app;
		services = host.services;
	}

	/** The kind of page: 2 for meters */
	public abstract int getPageType ();

	public void saveState (StateBundle state) { }

	public void loadState (StateBundle state) { }

	public abstract void onShow ();

	public void onHide () { }
}
