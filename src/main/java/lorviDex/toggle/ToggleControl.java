package lorviDex.toggle;

import lorviDex.context.UiContext;
import lorviDex.decimal.FloatControl;

/** Shows a bound on/off value by its option labels (off first); a tap flips it. */
public final class ToggleControl extends FloatControl {

	private final String[] options;

	public ToggleControl (UiContext context, String[] options) {
		super(context);
		this.options = options;
	}

	@Override
	public void dataChanged (Object value, Object source) {
		setText(options[Boolean.TRUE.equals(value) ? 1 : 0]);
	}

	@Override
	public void touchUp (float x, float y, int button) {
		spec.set(!Boolean.TRUE.equals(spec.getValue()), this);
	}
}
