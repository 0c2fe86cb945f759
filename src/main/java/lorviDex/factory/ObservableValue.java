package lorviDex.factory;

import lorviDex.control.ControlSpec;

/** Factory of unnamed observable values; each one it makes is itself an ObservableValue. */
public final class ObservableValue<T> extends ControlSpec<T> {
	private ObservableValue(T value) { super(value); }

	public static <T> ObservableValue<T> of(T value) { return new ObservableValue<>(value); }

	public static ObservableValue<String> ofString(String value) { return of(value); }

	public static <T> ObservableValue<T> observable(T value) { return of(value); }

	public static <T> ObservableValue<T> create(T value) { return of(value); }

	public static ObservableValue<float[]> wrap(float[] values) { return of(values); }
}
