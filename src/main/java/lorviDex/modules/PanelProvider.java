package lorviDex.modules;

/** Gives a module's own panels; a module without them has none. */
public interface PanelProvider {
}
