package lorviDex.bindings;

import lorviDex.control.ControlSpec;
import lorviDex.parameter.ParameterListener;

/**
 * A whole-number value as text, for a text field: it follows the value, and text set on it goes
 * back to the value as a number.
 */
public final class TextValue<T> extends ControlSpec<String> implements ParameterListener {
	private final ControlSpec<Integer> value;

	public TextValue (ControlSpec<Integer> value) {
		super(String.valueOf(value.get()));
		this.value = value;
		value.addListener(this);
	}

	@Override
	public void dataChanged (Object v, Object source) { super.set(String.valueOf(v), source); }

	@Override
	public void set (String text, Object source) { value.set(Integer.valueOf(text.trim()), source); }

	/** The observer is done with this text: it stops following the value. */
	public void removeObserver (Object observer) { value.removeListener(this); }
}
