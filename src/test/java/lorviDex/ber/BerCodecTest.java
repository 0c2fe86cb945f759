/*
 * Builds a small BER schema in code and checks that BerCodec encodes JSON to bytes and decodes it
 * back unchanged, that a member the schema lacks fails unless the schema is lenient, and that
 * every truncated input fails. Encoding goes through schema.encode; decoding reads the header,
 * lets the codec create the matching element, reads it and hands it to schema.decode.
 */
package lorviDex.ber;

import lorviDex.asn.AsnType;
import lorviDex.asn.ChoiceType;
import lorviDex.asn.PrimitiveType;
import lorviDex.asn.SequenceOfType;
import lorviDex.asn.SetType;
import lorviDex.buffer.ByteReader;
import lorviDex.json.JsonException;
import lorviDex.json.JsonObject;
import lorviDex.json.JsonValue;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class BerCodecTest {
	
	/** [APPLICATION 6] SEQUENCE OF [0] SET { path [0], n [1], v [2] CHOICE, text [3] }, text left out when narrow. */
	static BerCodec codec(boolean narrow, boolean lenient) {
		final ChoiceType value = new ChoiceType();
		// Universal tags 2, 12, 1 and 5 are ASN.1 INTEGER, UTF8String, BOOLEAN and NULL.
		value.addChoice(new AsnType.Field("integer", new PrimitiveType(2))).addChoice(new AsnType.Field("string", new PrimitiveType(12)))
			.addChoice(new AsnType.Field("boolean", new PrimitiveType(1))).addChoice(new AsnType.Field("null", new PrimitiveType(5)));
		final SetType set = new SetType();
		set.flags = AsnType.INDEFINITE;
		set.addField(new AsnType.Field("path", new PrimitiveType(13), 0));
		set.addField(new AsnType.Field("n", new PrimitiveType(2), 1));
		set.addField(new AsnType.Field("v", value, 2));
		if (!narrow) {
			set.addField(new AsnType.Field("text", new PrimitiveType(12), 3));
		}
		final SequenceOfType list = new SequenceOfType(new AsnType.Field("item", set, 0));
		list.name = "L";
		list.tag.tagClass = 1;
		list.tag.number = 6;
		final BerCodec codec = new BerCodec();
		codec.schema.lenient = lenient;
		codec.schema.register(list);
		// finish runs after every type is registered and before any encode or decode.
		codec.schema.finish();
		return codec;
	}
	
	static JsonValue decode(BerCodec codec, byte[] bytes) throws JsonException {
		final ByteReader in = new ByteReader(bytes);
		final BerCodec.Header header = BerCodec.readHeader(in);
		final BerElement element = codec.newElement(header);
		element.setHeader(header);
		element.read(in, codec);
		assertEquals("L", element.name);
		return codec.schema.decode(element);
	}
	
	/**
	 * v is a CHOICE, so its object holds one key naming the alternative, as in {"boolean": true}.
	 */
	static JsonObject item(long n, String key, JsonValue v) {
		return new JsonObject().put("n", new JsonValue().addLong(n)).put("v", new JsonValue().addGroup(new JsonObject().put(key, v)));
	}
	
	@Test
	void roundTripsValuesLengthsAndTags() throws JsonException {
		// The subidentifiers 1, 200 and 70000 take one, two and three base-128 bytes.
		final JsonValue path = new JsonValue().addLong(1).addLong(200).addLong(70000);
		path.markAsArray();
		final JsonValue list = new JsonValue();
		list.markAsArray();
		// -129 needs two content bytes, "Grün" has a non-ASCII character, and the 300-character
		// text needs a long-form length.
		list.addGroup(item(-129, "string", new JsonValue().addString("Grün")).put("path", path).put("text", new JsonValue().addString("x".repeat(300))));
		// 2^40 needs six content bytes, and 127 and 128 below sit on each side of the one-byte
		// limit.
		list.addGroup(item(1L << 40, "null", new JsonValue()));
		list.addGroup(item(127, "boolean", new JsonValue().addBoolean(true)));
		list.addGroup(item(128, "integer", new JsonValue().addLong(-1)));
		final BerCodec codec = codec(false, false);
		final byte[] bytes = codec.schema.encode(new JsonObject().put("L", list), codec).toBytes();
		assertEquals(list, decode(codec, bytes));
	}
	
	@Test
	void unknownMembersFailUnlessLenientAndShortInputFails() throws JsonException {
		final JsonValue list = new JsonValue().addGroup(item(3, "integer", new JsonValue().addLong(4)).put("text", new JsonValue().addString("t")));
		final BerCodec full = codec(false, false);
		final byte[] bytes = full.schema.encode(new JsonObject().put("L", list), full).toBytes();
		assertThrows(JsonException.class, () -> decode(codec(true, false), bytes));
		final JsonObject narrow = decode(codec(true, true), bytes).getGroup(0);
		assertNull(narrow.get("text"));
		assertEquals(3, narrow.get("n").asInt());
		// Every prefix from 1 byte up to one byte short of the whole must fail.
		for (int cut = 1; cut < bytes.length; cut++) {
			final byte[] shorter = java.util.Arrays.copyOf(bytes, cut);
			assertThrows(JsonException.class, () -> decode(full, shorter), "cut at " + cut);
		}
	}
}
