/*
 * Holds a BER tree built either by the schema types for encoding or by reading. For reading,
 * setHeader copies a header from BerCodec, then read fills the contents, recursing through
 * codec.newElement for each child. toBytes writes the tree back, assembling each constructed body
 * from its children first so its length is known.
 */
package lorviDex.ber;

import lorviDex.buffer.ByteReader;
import lorviDex.json.JsonException;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One BER element: a primitive holds its content bytes, a constructed one its children.
 */
public final class BerElement {
	/** The schema's type of the element's tag, if it has one. */
	public String name;
	public int tagClass;
	public int tag;
	public boolean constructed;
	/** Written with indefinite length and an end-of-contents mark. */
	public boolean indefinite;
	public byte[] value;
	public final List<BerElement> children = new ArrayList<>();
	private int length;
	
	public BerElement() {}
	
	public BerElement(final int tagClass, final int tag, final boolean constructed) {
		this.tagClass = tagClass;
		this.tag = tag;
		this.constructed = constructed;
	}
	
	public final void setHeader(final BerCodec.Header header) {
		this.tagClass = header.tagClass;
		this.tag = header.tag;
		this.constructed = header.constructed;
		this.length = header.length;
		this.indefinite = header.length < 0;
	}
	
	/** Reads the contents that the header announced. */
	public final void read(final ByteReader in, final BerCodec codec) throws JsonException {
		try {
			if (!this.constructed) {
				this.value = in.readBytes(this.length);
				return;
			}
			// With indefinite length the length is -1, so end is meaningless; only the
			// end-of-contents header (class 0, tag 0, length 0) stops the loop.
			final int end = in.position() + this.length;
			while (this.indefinite || in.position() < end) {
				final BerCodec.Header h = BerCodec.readHeader(in);
				if (this.indefinite && h.tagClass == 0 && h.tag == 0 && h.length == 0) {
					return;
				}
				final BerElement child = codec.newElement(h);
				child.setHeader(h);
				child.read(in, codec);
				this.children.add(child);
			}
			// Reached only with a definite length. A child that ran past end leaves the position
			// beyond it.
			if (in.position() != end) {
				throw new JsonException("Element overruns its length");
			}
		}
		catch (RuntimeException e) {
			throw new JsonException(e);
		}
	}
	
	public final byte[] toBytes() {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		this.write(out);
		return out.toByteArray();
	}
	
	private void write(final ByteArrayOutputStream out) {
		byte[] body = this.value;
		if (this.constructed) {
			final ByteArrayOutputStream inner = new ByteArrayOutputStream();
			for (final BerElement child : this.children) {
				child.write(inner);
			}
			body = inner.toByteArray();
		}
		// The tag fills only the low five bits, so tag numbers must stay below 31.
		out.write(this.tagClass << 6 | (this.constructed ? 0x20 : 0) | this.tag);
		if (this.indefinite && this.constructed) {
			out.write(0x80);
			out.writeBytes(body);
			out.writeBytes(new byte[2]);
			return;
		}
		if (body.length < 0x80) {
			out.write(body.length);
		}
		else {
			// Uses the long form: a count of length bytes, then the length big-endian. For 200,
			// the 24 leading zeros give n = 1 and the bytes 81 C8; for 300, n = 2 gives 82 01 2C.
			final int n = (39 - Integer.numberOfLeadingZeros(body.length)) / 8;
			out.write(0x80 | n);
			for (int i = n - 1; i >= 0; i--) {
				out.write(body.length >> 8 * i);
			}
		}
		out.writeBytes(body);
	}
}
