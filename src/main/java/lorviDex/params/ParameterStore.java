package lorviDex.params;

import lorviDex.control.ControlSpec;
import lorviDex.data.Parameter;
import lorviDex.sources.SourceTable;
import lorviDex.spec.ValueSpec;
import lorviDex.text.TextRule;

/**
 * Makes the console's values at their paths. Registering a value puts it in the table; one path is
 * one value, so a call for a path already registered gets the value registered there.
 */
public class ParameterStore {
	public final SourceTable table;

	public ParameterStore(SourceTable table) { this.table = table; }

	/** The first option, if any, becomes the value's spec. */
	public <T> Parameter<T> create(String path, T value, ValueSpec... options) {
		Parameter<T> p = registered(path);
		if (p != null) return p;
		p = new Parameter<>(path, value, options.length > 0 ? options[0] : null);
		p.owner = this;
		return p;
	}

	/** A value that takes its default from its spec. */
	@SuppressWarnings("unchecked")
	public <T> Parameter<T> param(String path, ValueSpec spec) { return create(path, (T) spec.defaultValue(), spec); }

	public <T> Parameter<T> spec(String path, ValueSpec spec) { return param(path, spec); }

	public <T> Parameter<T> spec(String path, T value, ValueSpec... options) { return create(path, value, options); }

	public <T> Parameter<T> createSpec(String path, T value, ValueSpec... options) { return create(path, value, options); }

	public Parameter<Boolean> booleanParam(String path, boolean value) { return create(path, value); }

	public Parameter<Integer> intParam(String path, int value, ValueSpec options) { return create(path, value, options); }

	/** A text that breaks one of the rules is refused: the value stays as it was. */
	public Parameter<String> textParam(String path, String value, ValueSpec... rules) {
		Parameter<String> p = registered(path);
		if (p != null) return p;
		p = new Parameter<>(path, value, rules.length > 0 ? rules[0] : null) {
			@Override
			public void set(String v, Object source) {
				for (ValueSpec rule : rules)
					if (rule instanceof TextRule && !((TextRule) rule).accepts(v)) return;
				super.set(v, source);
			}
		};
		p.owner = this;
		return p;
	}

	@SuppressWarnings("unchecked")
	private <T> Parameter<T> registered(String path) {
		ControlSpec<?> known = table.getValues().get(path);
		return known instanceof Parameter ? (Parameter<T>) known : null;
	}

	/** Puts the value in the table of the store that made it. */
	public static void register(ControlSpec<?> spec) { spec.owner.table.register(spec); }

	public void bind(ControlSpec<?> spec) { register(spec); }
}
