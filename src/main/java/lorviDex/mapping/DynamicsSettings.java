package lorviDex.mapping;

/** Where a channel's dynamics keep their parameters. */
public abstract class DynamicsSettings {
	/** The path of a key input's parameters: prefix then suffix, then each parameter's name. */
	public static final class KeyInputPath {
		public final String prefix, suffix;

		public KeyInputPath(String prefix, String suffix) {
			this.prefix = prefix;
			this.suffix = suffix;
		}
	}
}
