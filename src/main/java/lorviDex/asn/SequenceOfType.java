/*
 * Encodes each object of the JSON array through the single item field, each as its own child
 * element. Decoding turns the children back into an array, keeping only the object of each item.
 */
package lorviDex.asn;

import lorviDex.ber.BerElement;
import lorviDex.json.JsonException;
import lorviDex.json.JsonObject;
import lorviDex.json.JsonValue;

/**
 * Items of one constructed type; their value is an array of objects.
 */
public final class SequenceOfType extends SequenceType {
	
	public SequenceOfType(final Field item) {
		this.fields.add(item);
	}
	
	@Override
	BerElement encode(final JsonValue value) throws JsonException {
		final BerElement e = this.newElement(true);
		for (final Object item : value.values) {
			e.children.add(this.fields.get(0).encode(new JsonValue().addGroup((JsonObject) item)));
		}
		return e;
	}
	
	@Override
	JsonValue decode(final BerElement e, final Schema schema) throws JsonException {
		final Field item = this.fields.get(0);
		final JsonValue items = new JsonValue();
		items.markAsArray();
		for (final BerElement child : e.children) {
			// A child whose tag is not the item's is dropped in a lenient schema and fails the
			// decode otherwise.
			final JsonValue v = item.matches(child) ? item.decode(child, schema) : unknown(child, schema, this.name);
			if (v != null) {
				items.addGroup(v.getGroup(0));
			}
		}
		return items;
	}
}
