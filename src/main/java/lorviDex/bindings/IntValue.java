package lorviDex.bindings;

import lorviDex.control.ControlSpec;
import lorviDex.prefs.IntPreference;

/** An observable whole number that lives in a preference: each new value is stored there. */
public final class IntValue extends ControlSpec<Integer> {
	private final IntPreference preference;

	public IntValue (IntPreference preference) {
		super(preference.get());
		this.preference = preference;
	}

	@Override
	public void set (Integer value, Object source) {
		preference.set(value);
		super.set(value, source);
	}
}
