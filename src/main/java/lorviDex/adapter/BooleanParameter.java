package lorviDex.adapter;

import lorviDex.control.ControlSpec;
import lorviDex.parameter.ParameterListener;

/**
 * A parameter that shows another, mode, through decode and writes it through encode. While
 * active it follows mode and passes its changes on, decoded.
 */
public abstract class BooleanParameter extends ControlSpec<Object> implements ParameterListener {
	protected final ControlSpec<Integer> mode;

	@SuppressWarnings("unchecked")
	protected BooleanParameter(ControlSpec<?> mode) {
		super(mode.getName(), null, mode.getSpec());
		this.mode = (ControlSpec<Integer>) mode;
	}

	public void activate() { mode.addListener(this); }

	public void deactivate() { mode.removeListener(this); }

	public Object decode(Object value) { return value; }

	public Object encode(Object value) { return value; }

	@Override
	public Object getValue() { return decode(mode.getValue()); }

	@SuppressWarnings("unchecked")
	@Override
	public void set(Object value, Object source) { ((ControlSpec<Object>) (ControlSpec<?>) mode).set(encode(value), source); }

	@Override
	public void dataChanged(Object value, Object source) { fire(decode(value), source); }
}
