/*
 * Encodes and decodes a choice. The JSON object's single entry names the alternative, whose field
 * encodes the value, and a tagged choice adds one constructed element of its own tag around it.
 * Decoding unwraps that tag, picks the alternative whose tag matches, and rebuilds the one-entry
 * object.
 */
package lorviDex.asn;

import lorviDex.ber.BerElement;
import lorviDex.json.JsonException;
import lorviDex.json.JsonObject;
import lorviDex.json.JsonValue;

import java.util.Map;

/**
 * One of its alternatives, told apart by their tags. A tagged choice wraps the alternative in its
 * own tag; an untagged one is matched through its alternatives.
 */
public final class ChoiceType extends AsnType {
	
	public final ChoiceType addChoice(final Field choice) {
		this.fields.add(choice);
		return this;
	}
	
	@Override
	int universal() {
		// There is no universal tag, so an untagged choice is recognised only through its
		// alternatives, as matches shows.
		return -1;
	}
	
	@Override
	boolean matches(final BerElement e) {
		return this.tag.number >= 0 ? super.matches(e) : this.fieldFor(e) != null;
	}
	
	@Override
	BerElement encode(final JsonValue value) throws JsonException {
		// Only the first entry in the map's iteration order is read; any other entries are
		// ignored.
		final Map.Entry<String, JsonValue> chosen = value.getGroup(0).entries.entrySet().iterator().next();
		for (final Field choice : this.fields) {
			if (choice.name.equals(chosen.getKey())) {
				final BerElement inner = choice.encode(chosen.getValue());
				if (this.tag.number < 0) {
					return inner;
				}
				final BerElement e = this.newElement(true);
				e.children.add(inner);
				return e;
			}
		}
		throw new JsonException("No alternative " + chosen.getKey() + " in " + this.name);
	}
	
	@Override
	JsonValue decode(BerElement e, final Schema schema) throws JsonException {
		if (this.tag.number >= 0) {
			e = e.children.get(0);
		}
		final Field choice = this.fieldFor(e);
		final JsonValue v = choice == null ? unknown(e, schema, this.name) : choice.decode(e, schema);
		// A null from unknown is passed up, so a lenient parent skips this element instead of
		// failing.
		return v == null ? null : new JsonValue().addGroup(new JsonObject().put(choice.name, v));
	}
}
