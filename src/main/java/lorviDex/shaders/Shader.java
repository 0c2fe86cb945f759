package lorviDex.shaders;

/** A shader program the batch draws with. */
public final class Shader {

	/** The shaders in use; the last one pushed is current. */
	public static final class Stack {
		private final java.util.ArrayDeque<Shader> shaders = new java.util.ArrayDeque<>();

		public Stack () { shaders.push(new Shader()); }

		public Shader current () { return shaders.peek(); }
	}
}
