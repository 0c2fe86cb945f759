package lorviDex.render;

/** Set to outline each widget's bounds as it draws. */
public final class Debug {
	private Debug () { }

	public static boolean enabled;
}
