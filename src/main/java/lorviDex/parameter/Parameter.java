package lorviDex.parameter;

import lorviDex.control.ControlSpec;

import java.util.ArrayList;
import java.util.List;

/** A node of a parameter tree: an optional value, option labels and child parameters. */
public class Parameter {
	private final ControlSpec<?> spec;
	private final String[] options;
	private final List<Parameter> children = new ArrayList<>();

	public Parameter(ControlSpec<?> spec, String... options) {
		this.spec = spec;
		this.options = options;
	}

	public ControlSpec<?> getSpec() { return spec; }

	public List<Parameter> getChildren() { return children; }

	public Parameter getInfo() { return this; }

	public String[] getOptions() { return options; }
}
