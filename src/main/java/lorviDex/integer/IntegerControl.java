package lorviDex.integer;

import lorviDex.context.UiContext;
import lorviDex.decimal.FloatControl;

/** Shows a bound whole-number value, following its changes. */
public final class IntegerControl extends FloatControl {

	public IntegerControl (UiContext context) { super(context); }

	@Override
	public void dataChanged (Object value, Object source) { setText(String.valueOf(value)); }
}
