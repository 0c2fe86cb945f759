package lorviDex.buffer;

/**
 * A received payload read from the start, so a decoder can tell how far it has got.
 */
public final class ByteReader extends PacketBuffer {
	public ByteReader(final byte[] bytes) {
		super(bytes.length);
		this.writeBytes(bytes);
	}
}
