package lorviDex.asn;

import lorviDex.ber.BerElement;
import lorviDex.json.JsonException;
import lorviDex.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * A type of the schema. Its values are JSON: a primitive is one value, a sequence or set an
 * object of its fields, a choice an object holding only the chosen alternative, a sequence-of an
 * array of objects.
 */
public abstract class AsnType {
	/** Flag: written with indefinite length, closed by an end-of-contents mark. */
	public static final int INDEFINITE = 1;
	
	public static final class Tag {
		/** 0 universal, 1 application, 2 context, 3 private. */
		public int tagClass;
		/** -1 while the type keeps the universal tag of its kind. */
		public int number = -1;
	}
	
	/** A member of a constructed type, wrapped in a context tag unless that is -1. */
	public static final class Field {
		public final String name;
		public final AsnType type;
		public final int contextTag;
		
		public Field(final String name, final AsnType type) {
			this(name, type, -1);
		}
		
		public Field(final String name, final AsnType type, final int contextTag) {
			this.name = name;
			this.type = type;
			this.contextTag = contextTag;
		}
		
		final BerElement encode(final JsonValue value) throws JsonException {
			final BerElement inner = this.type.encode(value);
			if (this.contextTag < 0) {
				return inner;
			}
			final BerElement outer = new BerElement(2, this.contextTag, true);
			outer.children.add(inner);
			return outer;
		}
		
		final JsonValue decode(final BerElement e, final Schema schema) throws JsonException {
			return this.type.decode(this.contextTag < 0 ? e : e.children.get(0), schema);
		}
		
		final boolean matches(final BerElement e) {
			return this.contextTag < 0 ? this.type.matches(e) : e.tagClass == 2 && e.tag == this.contextTag;
		}
	}
	
	public String name;
	public final Tag tag = new Tag();
	public int flags;
	/** The members of a sequence or set, the alternatives of a choice, the item of a sequence-of. */
	public final List<Field> fields = new ArrayList<>();
	
	abstract BerElement encode(JsonValue value) throws JsonException;
	
	/** Null where a lenient schema skips what it does not know. */
	abstract JsonValue decode(BerElement e, Schema schema) throws JsonException;
	
	/** The universal tag number of the kind, used while the type has no tag of its own. */
	abstract int universal();
	
	boolean matches(final BerElement e) {
		return this.tag.number < 0 ? e.tagClass == 0 && e.tag == this.universal() : e.tagClass == this.tag.tagClass && e.tag == this.tag.number;
	}
	
	final BerElement newElement(final boolean constructed) {
		final BerElement e = this.tag.number < 0 ? new BerElement(0, this.universal(), constructed) : new BerElement(this.tag.tagClass, this.tag.number, constructed);
		e.name = this.name;
		e.indefinite = (this.flags & INDEFINITE) != 0;
		return e;
	}
	
	final Field fieldFor(final BerElement e) {
		for (final Field field : this.fields) {
			if (field.matches(e)) {
				return field;
			}
		}
		return null;
	}
	
	static JsonValue unknown(final BerElement e, final Schema schema, final String where) throws JsonException {
		if (schema.lenient) {
			return null;
		}
		throw new JsonException("Unknown tag " + e.tagClass + "/" + e.tag + " in " + where);
	}
}
