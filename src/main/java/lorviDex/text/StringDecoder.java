package lorviDex.text;

/**
 * Hands back each name as it is given: the shift beside it is not applied, so nothing is decoded.
 */
public final class StringDecoder {
	public static String decode (String text, int shift) { return text; }
}
