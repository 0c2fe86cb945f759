/*
 * Shows a bound decimal value as text with two decimals, and rewrites the label on each change.
 */
package lorviDex.decimal;

import lorviDex.context.UiContext;
import lorviDex.control.ControlSpec;
import lorviDex.labels.Label;
import lorviDex.parameter.ParameterListener;

/** Shows a bound decimal value, following its changes. */
public class FloatControl extends Label implements ParameterListener {

	protected ControlSpec spec;

	public FloatControl (UiContext context) { super(context, ""); }

	public void bind (ControlSpec spec) {
		this.spec = spec;
		spec.addListener(this);
		// Fills the label now, since listeners hear only later changes.
		dataChanged(spec.getValue(), null);
	}

	/**
	 * The %.2f format needs a Float or Double value.
	 */
	@Override
	public void dataChanged (Object value, Object source) { setText(String.format("%.2f", value)); }
}
