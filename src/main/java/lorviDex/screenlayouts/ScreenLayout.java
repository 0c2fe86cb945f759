package lorviDex.screenlayouts;

import lorviDex.layout.LayoutNode;

/** How a module's screen places its parts. */
public abstract class ScreenLayout extends LayoutNode {
}
