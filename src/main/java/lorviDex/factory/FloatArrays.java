package lorviDex.factory;

import lorviDex.control.ControlSpec;

/** Factory of unnamed observable values; each one it makes is itself a FloatArrays. */
public final class FloatArrays<T> extends ControlSpec<T> {
	private FloatArrays(T value) { super(value); }

	public static <T> FloatArrays<T> of(T value) { return new FloatArrays<>(value); }

	public static FloatArrays<String> ofString(String value) { return of(value); }

	public static <T> FloatArrays<T> observable(T value) { return of(value); }

	public static <T> FloatArrays<T> create(T value) { return of(value); }

	public static FloatArrays<float[]> wrap(float[] values) { return of(values); }
}
