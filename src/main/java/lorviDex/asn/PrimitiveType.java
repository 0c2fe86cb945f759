/*
 * Turns JSON values into the content bytes of primitive BER elements and back, choosing the kind
 * by the universal tag number given at construction. The element's own tag still comes from
 * newElement, so a tagged type replaces the universal tag while keeping this content format.
 */
package lorviDex.asn;

import lorviDex.ber.BerElement;
import lorviDex.json.JsonException;
import lorviDex.json.JsonValue;

import java.io.ByteArrayOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * BOOLEAN (1), INTEGER (2), OCTET STRING (4, as a string of byte-sized chars), NULL (5, no value),
 * UTF8String (12) and RELATIVE-OID (13, an array of numbers).
 */
public final class PrimitiveType extends AsnType {
	private final int universal;
	
	public PrimitiveType(final int universal) {
		this.universal = universal;
	}
	
	@Override
	int universal() {
		return this.universal;
	}
	
	@Override
	BerElement encode(final JsonValue value) throws JsonException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final Object v = value.values.isEmpty() ? null : value.values.get(0);
		switch (this.universal) {
			case 1:
				out.write((Boolean) v ? 0xFF : 0);
				break;
			case 2:
				final long n = ((Number) v).longValue();
				int length = 1;
				// Finds the fewest two's-complement bytes by stopping once the bits above the last
				// byte kept are all copies of the sign. For 128, one byte fails (128>>7 is 1, but
				// the sign is 0) and two pass, giving 00 80. For -1, one byte passes, giving FF.
				while (length < 8 && n >> 8 * length - 1 != n >> 63) {
					length++;
				}
				for (int i = length - 1; i >= 0; i--) {
					out.write((int) (n >> 8 * i));
				}
				break;
			case 4:
			case 12:
				out.writeBytes(((String) v).getBytes(this.universal == 12 ? UTF_8 : ISO_8859_1));
				break;
			case 13:
				for (final Object o : value.values) {
					final long id = ((Number) o).longValue();
					int shift = 0;
					// Writes base-128 groups with the high bit set on all but the last, so 300
					// gives 82 2C.
					while (id >>> shift + 7 != 0) {
						shift += 7;
					}
					for (; shift > 0; shift -= 7) {
						out.write((int) (id >>> shift) & 0x7F | 0x80);
					}
					out.write((int) id & 0x7F);
				}
				break;
			case 5:
				break;
			default:
				throw new JsonException("Unsupported universal type " + this.universal);
		}
		final BerElement e = this.newElement(false);
		e.value = out.toByteArray();
		return e;
	}
	
	@Override
	JsonValue decode(final BerElement e, final Schema schema) {
		final JsonValue v = new JsonValue();
		final byte[] b = e.value;
		switch (this.universal) {
			case 1:
				return v.addBoolean(b[0] != 0);
			case 2:
				// b[0] is signed, so its sign spreads into the upper bits; the later bytes are
				// masked to stay unsigned.
				long n = b[0];
				for (int i = 1; i < b.length; i++) {
					n = n << 8 | b[i] & 0xFF;
				}
				return v.addLong(n);
			case 4:
				return v.addString(new String(b, ISO_8859_1));
			case 12:
				return v.addString(new String(b, UTF_8));
			case 13:
				long id = 0;
				for (final byte x : b) {
					id = id << 7 | x & 0x7F;
					// A byte with its high bit clear ends one number, and the next number starts
					// from zero.
					if (x >= 0) {
						v.addLong(id);
						id = 0;
					}
				}
				v.markAsArray();
				return v;
			default:
				return v;
		}
	}
}
