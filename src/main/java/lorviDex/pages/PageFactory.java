package lorviDex.pages;

import lorviDex.context.UiContext;

/** Makes a kind of page for a window when it is wanted. */
public abstract class PageFactory<T extends Page<?>> {

	protected PageFactory (String title) { }

	public abstract T create (UiContext context);
}
