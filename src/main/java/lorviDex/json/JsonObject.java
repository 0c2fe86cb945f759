package lorviDex.json;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A parsed JSON object: named values in insertion order, so an object is written back in the
 * order it was read.
 */
public class JsonObject {
    public final Map<String, JsonValue> entries = new LinkedHashMap<>();

    public final JsonObject put(String key, JsonValue value) {
        entries.put(key, value);
        return this;
    }

    /** Null when the key is absent (a JSON null is never stored). */
    public final JsonValue get(String key) {
        return entries.get(key);
    }

    /** The first object under key, or null when absent. */
    public final JsonObject getObject(String key) {
        JsonValue value = entries.get(key);
        return value == null ? null : value.getGroup(0);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof JsonObject && entries.equals(((JsonObject) obj).entries);
    }

    @Override
    public int hashCode() {
        return entries.keySet().hashCode();
    }
}
