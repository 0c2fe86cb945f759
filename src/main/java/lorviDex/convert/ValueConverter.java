package lorviDex.convert;

import lorviDex.control.ControlSpec;
import lorviDex.json.JsonException;
import lorviDex.json.JsonValue;
import lorviDex.mapping.ParamFactory;
import lorviDex.mixer.GainScale;
import lorviDex.spec.ValueSpec;

/**
 * Reads and writes a console value in the API's formats: "val" as the console holds it, "norm"
 * scaled to 0..1 through its spec's range or choices (a switch is 0 or 1).
 */
public final class ValueConverter {
	public Object read(ControlSpec<?> control, String format) throws JsonException {
		Object v = control.get();
		if (!isNorm(format)) return v;
		if (v instanceof Boolean) return (Boolean) v ? 1f : 0f;
		float[] range = range(control.getSpec());
		if (range == null || !(v instanceof Number)) throw new JsonException("Value has no range");
		return (((Number) v).floatValue() - range[0]) / (range[1] - range[0]);
	}

	/**
	 * Sets the value as the console takes it: a whole number is rounded, a number in a range kept
	 * within it. Returns the value then held, in the same format.
	 */
	@SuppressWarnings("unchecked")
	public Object write(ControlSpec<?> control, String format, Object value) throws JsonException {
		Object old = control.get();
		float[] range = range(control.getSpec());
		if (isNorm(format) && !(old instanceof Boolean)) {
			if (range == null) throw new JsonException("Value has no range");
			value = range[0] + number(value) * (range[1] - range[0]);
		}
		Object v;
		if (old instanceof Boolean) v = value instanceof Boolean ? value : number(value) >= 0.5f;
		else if (old instanceof String) v = String.valueOf(value);
		else if (old instanceof Number) {
			float f = number(value);
			if (range != null) f = Math.max(range[0], Math.min(range[1], f));
			v = old instanceof Float ? (Object) f : (Object) Math.round(f);
		}
		else throw new JsonException("Value can't be set");
		((ControlSpec<Object>) control).set(v, this);
		return read(control, format);
	}

	/** The value as JSON, null when it is neither a number, a switch nor text. */
	public static JsonValue json(Object v) {
		if (v instanceof Boolean) return new JsonValue().addBoolean((Boolean) v);
		if (v instanceof Float || v instanceof Double) return new JsonValue().addFloat(((Number) v).floatValue());
		if (v instanceof Number) return new JsonValue().addLong(((Number) v).longValue());
		return v instanceof String ? new JsonValue().addString((String) v) : null;
	}

	/** Min and max of a range or a gain, or 0 and the last choice; null for other specs. */
	public static float[] range(ValueSpec spec) {
		if (spec instanceof ParamFactory.Range) return new float[] {((ParamFactory.Range) spec).min(), ((ParamFactory.Range) spec).max()};
		if (spec instanceof GainScale) return ((GainScale) spec).range();
		if (spec instanceof ParamFactory.Options) return new float[] {0, ((ParamFactory.Options) spec).names().length - 1};
		return null;
	}

	private static boolean isNorm(String format) throws JsonException {
		if (!"val".equals(format) && !"norm".equals(format)) throw new JsonException("Unknown format: " + format);
		return "norm".equals(format);
	}

	private static float number(Object value) throws JsonException {
		if (value instanceof Number) return ((Number) value).floatValue();
		if (value instanceof Boolean) return (Boolean) value ? 1 : 0;
		throw new JsonException("Not a number: " + value);
	}
}
