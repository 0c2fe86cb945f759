package lorviDex.bindings;

import lorviDex.control.ControlSpec;
import lorviDex.parameter.ParameterListener;
import lorviDex.platform.Platform;

/** Ties a widget to an observable value: the widget shows it and hears each change. */
public class ValueBinding {
	public final ControlSpec<?> spec;

	/** The values a toggle sets when turned on and off; with off null, turning it off sets nothing */
	public Object on, off;

	public ValueBinding (ControlSpec<?> spec) {
		this.spec = spec;
	}

	public ValueBinding (ControlSpec<?> spec, Object on) { this(spec, on, null); }

	public ValueBinding (ControlSpec<?> spec, Object on, Object off) {
		this(spec);
		this.on = on;
		this.off = off;
	}

	public Object get () {
		return spec.get();
	}

	/** Tells the listener of the value now and of each change, which it hears on the UI thread. */
	public void listen (ParameterListener listener) {
		spec.addListener((v, source) -> Platform.instance.scheduler().execute(() -> listener.dataChanged(v, source)));
		listener.dataChanged(spec.get(), this);
	}
}
