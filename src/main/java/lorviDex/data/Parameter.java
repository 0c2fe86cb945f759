package lorviDex.data;

import lorviDex.control.ControlSpec;
import lorviDex.spec.ValueSpec;

/** A console value stored at a parameter path. */
public class Parameter<T> extends ControlSpec<T> {
	public Parameter(String path, T value, ValueSpec spec) { super(path, value, spec); }
}
