package lorviDex.ber;

import lorviDex.asn.AsnType;
import lorviDex.asn.Schema;
import lorviDex.buffer.ByteReader;
import lorviDex.json.JsonException;

/**
 * Reads BER headers and makes the elements they open, named after the schema's type of their tag.
 * Tags are single-byte, as the schema's are all below 31.
 */
public final class BerCodec {
	
	public static final class Header {
		public int tagClass;
		public int tag;
		public boolean constructed;
		/** -1 for indefinite length. */
		public int length;
	}
	
	public final Schema schema = new Schema();
	
	public static Header readHeader(final ByteReader in) throws JsonException {
		try {
			final Header h = new Header();
			int b = in.readByte() & 0xFF;
			h.tagClass = b >> 6;
			h.constructed = (b & 0x20) != 0;
			h.tag = b & 0x1F;
			b = in.readByte() & 0xFF;
			h.length = b < 0x80 ? b : b == 0x80 ? -1 : 0;
			for (int n = b > 0x80 ? b & 0x7F : 0; n > 0; n--) {
				h.length = h.length << 8 | in.readByte() & 0xFF;
			}
			return h;
		}
		catch (RuntimeException e) {
			throw new JsonException(e);
		}
	}
	
	public final BerElement newElement(final Header header) {
		final BerElement e = new BerElement();
		final AsnType type = this.schema.typeOf(header.tagClass, header.tag);
		e.name = type == null ? null : type.name;
		return e;
	}
}
