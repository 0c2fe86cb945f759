package lorviDex.nodes;

/** Names of the processor controls that have no setter of their own. */
public final class Controls {
	public static final String centerFrequency = "centerFrequency", centerQ = "centerQ";

	public static final class Compressor {
		public static final String autoMakeup = "autoMakeup";
	}
}
