package lorviDex.encoding;

import java.util.Base64;

/** Turns bytes into text that a WebSocket text frame carries, and back: base64, as both ends are this program. */
public final class ByteEncoding {
	private ByteEncoding () { }

	/** The framing version the codecs name (3) selects nothing: every version is base64. */
	public static String encode (byte[] bytes, int version) {
		return Base64.getEncoder().encodeToString(bytes);
	}

	public static byte[] decode (String text, int version) {
		return Base64.getDecoder().decode(text);
	}
}
