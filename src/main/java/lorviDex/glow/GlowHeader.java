package lorviDex.glow;

/**
 * What the frames of a Glow session carry besides their payload.
 */
public final class GlowHeader {
	/** The Glow DTD's number in a frame. */
	public static final int DTD = 1;
	/** The DTD version this client speaks, minor then major. */
	public final byte[] appBytes = { 31, 2 };
}
