/*
 * Encodes the named members of one JSON object as children, in the order the fields were added,
 * leaving out any the object lacks. Decoding looks up each child's field by its tag, so the order
 * on the wire does not matter.
 */
package lorviDex.asn;

import lorviDex.ber.BerElement;
import lorviDex.json.JsonException;
import lorviDex.json.JsonObject;
import lorviDex.json.JsonValue;

/**
 * Fields are matched by their context tag; an untagged choice field by its alternatives' tags.
 */
public class SequenceType extends AsnType {
	
	public final SequenceType addField(final Field field) {
		this.fields.add(field);
		return this;
	}
	
	@Override
	int universal() {
		return 16;
	}
	
	@Override
	BerElement encode(final JsonValue value) throws JsonException {
		final JsonObject o = value.getGroup(0);
		final BerElement e = this.newElement(true);
		for (final Field field : this.fields) {
			final JsonValue v = o.get(field.name);
			if (v != null) {
				e.children.add(field.encode(v));
			}
		}
		return e;
	}
	
	@Override
	JsonValue decode(final BerElement e, final Schema schema) throws JsonException {
		final JsonObject o = new JsonObject();
		for (final BerElement child : e.children) {
			final Field field = this.fieldFor(child);
			final JsonValue v = field == null ? unknown(child, schema, this.name) : field.decode(child, schema);
			if (v != null) {
				// field is non-null here: an unmatched child gives null from a lenient unknown, or
				// throws.
				o.put(field.name, v);
			}
		}
		return new JsonValue().addGroup(o);
	}
}
