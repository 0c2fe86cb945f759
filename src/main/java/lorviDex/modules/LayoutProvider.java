package lorviDex.modules;

import lorviDex.context.UiContext;
import lorviDex.screenlayouts.ScreenLayout;
import lorviDex.sizes.SizeConstraints;

/** Lays out a module's screen for the room it has; null leaves the screen without a layout. */
public interface LayoutProvider {
	ScreenLayout createLayout (SizeConstraints<?> sizeConstraints, UiContext context);
}
