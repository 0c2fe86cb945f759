/*
 * Layout provider that never builds a layout: createLayout returns null for any size and context.
 */
package lorviDex.snapshotui;

public final class NoLayoutProvider implements lorviDex.modules.LayoutProvider {

    @Override
    public final lorviDex.screenlayouts.ScreenLayout createLayout(lorviDex.sizes.SizeConstraints<?> sizeConstraints, lorviDex.context.UiContext context) {

        return null;
    }

}
