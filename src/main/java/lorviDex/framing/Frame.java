package lorviDex.framing;

import lorviDex.buffer.ByteReader;

/**
 * One frame of the console's stream: a command and, in data frames, the DTD's app bytes and the
 * payload.
 */
public final class Frame {
	/** The DTD data frames are written with and must carry to be handed on; set by its registry. */
	public static int dtd;
	/** 0 carries data, 1 asks for a keep-alive reply, 2 is that reply. */
	public int command;
	public byte appByteCount;
	public byte[] appBytes = new byte[0];
	/** The data frame's payload, read from the start. */
	public ByteReader payload;
}
