package lorviDex.app;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's services, one per class.
 */
public final class Services {

	private final Map<Class<?>, Object> byClass = new HashMap<>();

	public <T> void put (Class<T> type, T service) { byClass.put(type, service); }

	/** The service of this class, or null. */
	public <T> T get (Class<T> type) { return type.cast(byClass.get(type)); }
}
