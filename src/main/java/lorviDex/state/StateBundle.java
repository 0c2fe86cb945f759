package lorviDex.state;

import java.util.HashMap;
import java.util.Map;

/** A page's saved state: values under keys. */
public final class StateBundle {

	private final Map<String, Integer> ints = new HashMap<>();

	public void putInt (String key, int value) { ints.put(key, value); }

	public int getInt (String key, int fallback) { return ints.getOrDefault(key, fallback); }
}
