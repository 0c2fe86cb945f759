package lorviDex.parameter;

/** Told of each change of an observed value: first the new value, then the object that made the change. */
@FunctionalInterface
public interface ParameterListener {
	void dataChanged(Object value, Object source);
}
