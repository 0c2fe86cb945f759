/*
 * Builds and reads the JSON form of a Glow message: encode wraps the root element list as an
 * "elements" array in one group value, and each element class writes itself as an object keyed by
 * its present members. Each decode method fills the object it is called on from the keys present.
 * Choice types (element, root element, value) become an object whose single key names the chosen
 * alternative, and the private helpers build the shared groups, arrays, bodies, numbers and paths.
 */
package lorviDex.glow;

import lorviDex.json.JsonObject;
import lorviDex.json.JsonValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

/**
 * The root elements of one Glow message, read from and written to the JSON form of the schema's
 * Root. Only the members this client reads or sends are kept.
 */
public final class GlowMessage {
	public final List<RootElement> elements = new ArrayList<>();
	
	public final JsonValue encode() {
		return group(new JsonObject().put("elements", array(this.elements)));
	}
	
	public static class Element {
		public Parameter parameter;
		public Node node;
		public Command command;
		
		public JsonObject encode() {
			// Only one member is written, in the order parameter, node, command; an element with
			// both parameter and node set encodes as {"parameter": ...} alone.
			return this.parameter != null ? one("parameter", this.parameter.encode()) : this.node != null ? one("node", this.node.encode()) : one("command", this.command.encode());
		}
		
		/**
		 * Each key is read on its own, so a missing key sets its member to null rather than
		 * keeping an older value.
		 */
		public void decode(final JsonObject o) {
			this.parameter = o.get("parameter") == null ? null : new Parameter().decode(o.getObject("parameter"));
			this.node = o.get("node") == null ? null : new Node().decode(o.getObject("node"));
			this.command = o.get("command") == null ? null : new Command().decode(o.getObject("command"));
		}
	}
	
	public static final class RootElement extends Element {
		public QualifiedNode qualifiedNode;
		public QualifiedParameter qualifiedParameter;
		
		@Override
		public JsonObject encode() {
			// A qualified node wins over a qualified parameter; with neither set, the plain
			// members are nested under an "element" key through the base encode.
			return this.qualifiedNode != null ? one("qualifiedNode", this.qualifiedNode.encode()) : this.qualifiedParameter != null ? one("qualifiedParameter", this.qualifiedParameter.encode()) : one("element", super.encode());
		}
		
		@Override
		public void decode(final JsonObject o) {
			// When "element" is absent the inherited members are not touched, so on a new
			// RootElement they stay null.
			if (o.get("element") != null) {
				super.decode(o.getObject("element"));
			}
			this.qualifiedNode = o.get("qualifiedNode") == null ? null : new QualifiedNode().decode(o.getObject("qualifiedNode"));
			this.qualifiedParameter = o.get("qualifiedParameter") == null ? null : new QualifiedParameter().decode(o.getObject("qualifiedParameter"));
		}
	}
	
	public static final class Node {
		public int number;
		public NodeContents contents;
		public final List<Element> children = new ArrayList<>();
		
		final JsonObject encode() {
			return body(number(this.number), this.contents, this.children);
		}
		
		final Node decode(final JsonObject o) {
			this.number = o.get("number").asInt();
			this.contents = contents(o, new NodeContents());
			// Children are appended to the existing list, so decoding into a node that already has
			// children adds to them.
			children(o, this.children);
			return this;
		}
	}
	
	public static final class Parameter {
		public int number;
		public ParameterContents contents;
		
		final JsonObject encode() {
			// The empty child list means body never writes a "children" key for a parameter.
			return body(number(this.number), this.contents, List.of());
		}
		
		final Parameter decode(final JsonObject o) {
			this.number = o.get("number").asInt();
			this.contents = contents(o, new ParameterContents());
			return this;
		}
	}
	
	public static final class QualifiedNode {
		public int[] path;
		public NodeContents contents;
		public final List<Element> children = new ArrayList<>();
		
		final JsonObject encode() {
			return body(path(this.path), this.contents, this.children);
		}
		
		final QualifiedNode decode(final JsonObject o) {
			this.path = path(o.get("path"));
			this.contents = contents(o, new NodeContents());
			children(o, this.children);
			return this;
		}
	}
	
	public static final class QualifiedParameter {
		public int[] path;
		public ParameterContents contents;
		
		final JsonObject encode() {
			return body(path(this.path), this.contents, List.of());
		}
		
		final QualifiedParameter decode(final JsonObject o) {
			this.path = path(o.get("path"));
			this.contents = contents(o, new ParameterContents());
			return this;
		}
	}
	
	public static class NodeContents {
		public String identifier;
		
		JsonObject encode() {
			final JsonObject o = new JsonObject();
			// The "identifier" key is left out entirely when no identifier is set.
			return this.identifier == null ? o : o.put("identifier", new JsonValue().addString(this.identifier));
		}
		
		void decode(final JsonObject o) {
			this.identifier = o.get("identifier") == null ? null : (String) o.get("identifier").values.get(0);
		}
	}
	
	public static final class ParameterContents extends NodeContents {
		public Value value;
		
		@Override
		final JsonObject encode() {
			final JsonObject o = super.encode();
			return this.value == null ? o : o.put("value", group(this.value.encode()));
		}
		
		@Override
		final void decode(final JsonObject o) {
			super.decode(o);
			this.value = o.get("value") == null ? null : new Value().decode(o.getObject("value"));
		}
	}
	
	public static final class Value {
		/** Long, String, Boolean, byte[] or null, as the device chose. */
		public Object value;
		
		final JsonObject encode() {
			final Object v = this.value;
			// The order picks the key: Boolean, String, byte array, then any Number widened to
			// long under "integer", so Integer 5 becomes integer 5; any other type, null included,
			// goes under "null" with an empty value.
			return v instanceof Boolean ? new JsonObject().put("boolean", new JsonValue().addBoolean((Boolean) v))
				: v instanceof String ? new JsonObject().put("string", new JsonValue().addString((String) v))
				: v instanceof byte[] ? new JsonObject().put("octets", new JsonValue().addString(new String((byte[]) v, ISO_8859_1)))
				: v instanceof Number ? new JsonObject().put("integer", new JsonValue().addLong(((Number) v).longValue()))
				: new JsonObject().put("null", new JsonValue());
		}
		
		final Value decode(final JsonObject o) {
			// The first entry is taken as the chosen alternative, so the object is expected to
			// hold exactly one key, such as "integer" or "octets".
			final Map.Entry<String, JsonValue> chosen = o.entries.entrySet().iterator().next();
			final List<Object> v = chosen.getValue().values;
			// Octets travel as an ISO-8859-1 string, one char per byte from 0 to 255, so getBytes
			// restores exactly the bytes encode wrote; an empty value list yields null.
			this.value = v.isEmpty() ? null : chosen.getKey().equals("octets") ? ((String) v.get(0)).getBytes(ISO_8859_1) : v.get(0);
			return this;
		}
	}
	
	public static final class Command {
		/** 32 asks for a directory. */
		public int number;
		/** Which fields the reply's elements hold; -1 asks for all. */
		public int fieldMask;
		
		final JsonObject encode() {
			return number(this.number).put("options", group(new JsonObject().put("dirFieldMask", new JsonValue().addInt(this.fieldMask))));
		}
		
		final Command decode(final JsonObject o) {
			this.number = o.get("number").asInt();
			this.fieldMask = o.get("options") == null ? 0 : o.getObject("options").get("dirFieldMask").asInt();
			return this;
		}
	}
	
	private static JsonValue group(final JsonObject o) {
		return new JsonValue().addGroup(o);
	}
	
	private static JsonObject one(final String key, final JsonObject o) {
		return new JsonObject().put(key, group(o));
	}
	
	private static JsonValue array(final List<? extends Element> elements) {
		final JsonValue items = new JsonValue();
		items.markAsArray();
		for (final Element element : elements) {
			items.addGroup(element.encode());
		}
		return items;
	}
	
	private static JsonObject body(final JsonObject o, final NodeContents contents, final List<Element> children) {
		if (contents != null) {
			o.put("contents", group(contents.encode()));
		}
		// Contents are added only when present and children only when the list is non-empty, so
		// leaf objects stay minimal.
		return children.isEmpty() ? o : o.put("children", array(children));
	}
	
	private static <C extends NodeContents> C contents(final JsonObject o, final C contents) {
		// Returns null rather than the passed instance when the key is missing, which is how
		// callers leave contents unset.
		if (o.get("contents") == null) {
			return null;
		}
		contents.decode(o.getObject("contents"));
		return contents;
	}
	
	private static void children(final JsonObject o, final List<Element> into) {
		if (o.get("children") != null) {
			for (final JsonObject item : o.get("children").getGroups()) {
				// Children are read as plain elements, never as root elements, matching what array
				// writes for them.
				final Element child = new Element();
				child.decode(item);
				into.add(child);
			}
		}
	}
	
	private static JsonObject number(final int number) {
		return new JsonObject().put("number", new JsonValue().addInt(number));
	}
	
	private static JsonObject path(final int[] path) {
		final JsonValue v = new JsonValue();
		for (final int number : path) {
			v.addInt(number);
		}
		v.markAsArray();
		return new JsonObject().put("path", v);
	}
	
	private static int[] path(final JsonValue v) {
		final int[] path = new int[v.size()];
		for (int i = 0; i < path.length; i++) {
			// Each entry is read as an Integer with 0 as the fallback, giving one int per value in
			// the path.
			path[i] = v.getAs(i, Integer.class, 0);
		}
		return path;
	}
}
