package lorviDex.eq;

/** Holds EQ bands; hosts nest, the console's root host having no parent. */
public class EqHost {
	public final EqHost parent;

	public EqHost(EqHost parent) { this.parent = parent; }
}
