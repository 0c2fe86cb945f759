package lorviDex.control;

import lorviDex.parameter.ParameterListener;
import lorviDex.params.ParameterStore;
import lorviDex.spec.ValueSpec;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/** An observable value, optionally named by its path and described by a {@link ValueSpec}. */
public class ControlSpec<T> {
	protected T value;
	private final String name;
	private final ValueSpec spec;
	/** The store that made this value, so that ParameterStore.register can find its table. */
	public ParameterStore owner;
	private final List<ParameterListener> listeners = new CopyOnWriteArrayList<>();

	public ControlSpec(String name, T value, ValueSpec spec) {
		this.name = name;
		this.value = value;
		this.spec = spec;
	}

	public ControlSpec(T value) { this(null, value, null); }

	public T get() { return getValue(); }

	public T getValue() { return value; }

	public void set(T v) { set(v, null); }

	/** Listeners hear only real changes: the new value and the given source. */
	public void set(T v, Object source) {
		if (Objects.equals(value, v)) return;
		value = v;
		fire(v, source);
	}

	@SuppressWarnings("unchecked")
	public void setValue(Object v, Object source) { set((T) v, source); }

	protected void fire(Object v, Object source) {
		for (ParameterListener l : listeners) l.dataChanged(v, source);
	}

	public void addListener(ParameterListener l) { listeners.add(l); }

	public void removeListener(ParameterListener l) { listeners.remove(l); }

	public String getName() { return name; }

	public ValueSpec getSpec() { return spec; }

	@Override
	public String toString() { return name + "=" + value; }
}
