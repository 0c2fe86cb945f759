package lorviDex.asn;

import lorviDex.ber.BerCodec;
import lorviDex.ber.BerElement;
import lorviDex.json.JsonException;
import lorviDex.json.JsonObject;
import lorviDex.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * The registered top-level types, and every tagged type reachable from them by its tag.
 */
public final class Schema {
	/** Members and alternatives of unknown tags are skipped instead of failing the message. */
	public boolean lenient;
	private final List<AsnType> registered = new ArrayList<>();
	private final Map<Integer, AsnType> byTag = new HashMap<>();
	
	public final void register(final AsnType type) {
		this.registered.add(type);
	}
	
	/** Indexes the tagged types; they refer to each other in cycles, so this waits until all are complete. */
	public final void finish() {
		final Set<AsnType> seen = new HashSet<>();
		for (final AsnType type : this.registered) {
			this.index(type, seen);
		}
	}
	
	private void index(final AsnType type, final Set<AsnType> seen) {
		if (!seen.add(type)) {
			return;
		}
		if (type.tag.number >= 0) {
			this.byTag.putIfAbsent(type.tag.tagClass << 16 | type.tag.number, type);
		}
		for (final AsnType.Field field : type.fields) {
			this.index(field.type, seen);
		}
	}
	
	/** The type of a tag, or null. */
	public final AsnType typeOf(final int tagClass, final int number) {
		return this.byTag.get(tagClass << 16 | number);
	}
	
	/** Encodes the object's one entry, named after a registered type. */
	public final BerElement encode(final JsonObject value, final BerCodec codec) throws JsonException {
		final Entry<String, JsonValue> entry = value.entries.entrySet().iterator().next();
		for (final AsnType type : this.registered) {
			if (type.name.equals(entry.getKey())) {
				try {
					return type.encode(entry.getValue());
				}
				catch (RuntimeException e) {
					throw new JsonException(e);
				}
			}
		}
		throw new JsonException("Unregistered type " + entry.getKey());
	}
	
	public final JsonValue decode(final BerElement element) throws JsonException {
		final AsnType type = this.typeOf(element.tagClass, element.tag);
		JsonValue v = null;
		try {
			v = type == null ? null : type.decode(element, this);
		}
		catch (RuntimeException e) {
			throw new JsonException(e);
		}
		if (v == null) {
			throw new JsonException("Nothing known in tag " + element.tagClass + "/" + element.tag);
		}
		return v;
	}
}
