package lorviDex.specs;

import lorviDex.control.ControlSpec;

/** Makes the plain observable values that screens keep for their own fields. */
public final class Specs {
	private Specs () { }

	public static <T> ControlSpec<T> of (T value) {
		return new ControlSpec<>(value);
	}
}
