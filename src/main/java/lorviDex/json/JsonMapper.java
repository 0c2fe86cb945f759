/*
 * Maps objects to and from JsonObject by reflection. populate looks up each key in a
 * name-to-property map from properties and passes the value through convert and convertItem, which
 * recurse into populate for nested objects. write collects the readable properties and turns each
 * value into a JsonValue through toValue and add, which recurse into write for plain objects. The
 * property map is rebuilt on every call.
 */
package lorviDex.json;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Copies between a JsonObject and an object's properties: its fields, named by @JsonProperty where
 * given, and its get/set methods, found through {@link Properties}. A setter wins over a field of
 * the same name.
 */
public final class JsonMapper {
    private JsonMapper() { }

    public static <T> T read(T target, JsonObject json, boolean strict) throws JsonException {
        populate(target, json, strict);
        return target;
    }

    /**
     * Sets each property named by a key of json. Keys without a property are skipped, or raise
     * JsonException when strict. Nested objects are read leniently.
     */
    public static void populate(Object target, JsonObject json, boolean strict) throws JsonException {
        Map<String, Properties.Property> props = properties(target.getClass(), true);
        for (Map.Entry<String, JsonValue> entry : json.entries.entrySet()) {
            Properties.Property p = props.get(entry.getKey());
            if (p == null) {
                if (strict) throw new JsonException("Unknown property: " + entry.getKey());
                continue;
            }
            // Only the first type argument is used, as a collection's element type; with Object as
            // the element, list items are kept as read.
            Class<?>[] args = p.getTypeArguments();
            // A setter reports void here, as its accessor resolves the return type.
            Class<?> element = args.length > 0 && args[0] != null && args[0] != void.class
                    ? args[0] : Object.class;
            try {
                // Wrong-typed values from Array.set or setValue, and unknown enum names, surface
                // here and become a JsonException naming the key.
                p.setValue(target, convert(entry.getValue(), p.getValueType(), element));
            } catch (IllegalAccessException | ClassCastException | IllegalArgumentException e) {
                throw new JsonException("Cannot read " + entry.getKey() + ": " + e.getMessage());
            }
        }
    }

    /** Writes every readable property; null values are left out. */
    public static JsonObject write(Object source) throws JsonException {
        JsonObject json = new JsonObject();
        for (Map.Entry<String, Properties.Property> entry : properties(source.getClass(), false).entrySet()) {
            try {
                JsonValue value = toValue(entry.getValue().getValue(source));
                if (value != null) json.put(entry.getKey(), value);
            } catch (IllegalAccessException e) {
                throw new JsonException(e);
            }
        }
        return json;
    }

    /**
     * Walks from type up to, but not including, Object; putIfAbsent lets a subclass member shadow
     * a superclass member of the same name.
     */
    private static Map<String, Properties.Property> properties(Class<?> type, boolean setting) {
        Map<String, Properties.Property> fields = new LinkedHashMap<>(), methods = new LinkedHashMap<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                // Final fields count as properties only for writing out.
                if (f.isSynthetic() || Modifier.isStatic(mod) || Modifier.isTransient(mod)
                        || setting && Modifier.isFinal(mod)) continue;
                Properties.FieldProperty p = new Properties.FieldProperty();
                p.setField(f);
                fields.putIfAbsent(p.getPropertyName(), p);
            }
            for (Method m : c.getDeclaredMethods()) {
                if (m.isSynthetic() || Modifier.isStatic(m.getModifiers())) continue;
                Properties.MethodProperty p = new Properties.MethodProperty();
                p.setMethod(m);
                // The flags are checked together with the argument count: one for a setter, none
                // for a getter.
                boolean usable = setting ? p.isSetter && m.getParameterCount() == 1
                        : p.isGetter && m.getParameterCount() == 0;
                if (usable && p.getPropertyName() != null) methods.putIfAbsent(p.getPropertyName(), p);
            }
        }
        // Setters replace fields when reading; getters only add names no field has when writing.
        if (setting) fields.putAll(methods);
        else methods.forEach(fields::putIfAbsent);
        // Example: with a field level and both getLevel and setLevel, populate calls setLevel
        // while write reads the field.
        return fields;
    }

    private static Object convert(JsonValue value, Class<?> type, Class<?> element) throws JsonException {
        if (type.isArray()) {
            // A value holding 3 numbers read into an int[] gives an int[3], each number passed
            // through intValue.
            Object array = Array.newInstance(type.getComponentType(), value.size());
            for (int i = 0; i < value.size(); i++)
                Array.set(array, i, convertItem(value.values.get(i), type.getComponentType()));
            return array;
        }
        // Any Collection type gets an ArrayList of items converted to the element type.
        if (Collection.class.isAssignableFrom(type)) {
            List<Object> list = new ArrayList<>(value.size());
            for (Object item : value.values) list.add(convertItem(item, element));
            return list;
        }
        // A scalar takes the first entry; an empty value gives null.
        return value.size() == 0 ? null : convertItem(value.values.get(0), type);
    }

    private static Object convertItem(Object item, Class<?> type) throws JsonException {
        // A Number read as int is cut by intValue, so 2.9 gives 2.
        if ((type == int.class || type == Integer.class) && item instanceof Number) return ((Number) item).intValue();
        if (type == boolean.class && item instanceof Boolean) return item;
        if (type.isEnum() && item instanceof String) return Enum.valueOf((Class) type, (String) item);
        // A JsonObject read into another type becomes a new instance from its no-argument
        // constructor, made accessible even if private, and filled leniently so its unknown keys
        // are skipped.
        if (item instanceof JsonObject && !type.isInstance(item)) {
            try {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                Object nested = constructor.newInstance();
                populate(nested, (JsonObject) item, false);
                return nested;
            } catch (ReflectiveOperationException e) {
                throw new JsonException(e);
            }
        }
        // Anything else must already be an instance of the target type; a primitive type other
        // than int or boolean matches nothing here.
        if (!type.isInstance(item))
            throw new JsonException("Cannot read " + item + " as " + type.getSimpleName());
        return item;
    }

    /**
     * A JsonValue passes through; arrays and collections become one value marked as array with an
     * entry per element; anything else becomes a one-entry value.
     */
    private static JsonValue toValue(Object o) throws JsonException {
        if (o == null) return null;
        if (o instanceof JsonValue) return (JsonValue) o;
        JsonValue value = new JsonValue();
        if (o.getClass().isArray() || o instanceof Collection) {
            value.markAsArray();
            if (o instanceof Collection) for (Object item : (Collection<?>) o) add(value, item);
            else for (int i = 0, l = Array.getLength(o); i < l; i++) add(value, Array.get(o, i));
        } else add(value, o);
        return value;
    }

    /**
     * Double is narrowed to float and other Numbers widened to long; enums go by name, nested
     * arrays and collections become inner arrays, and other objects become groups built by write.
     */
    private static void add(JsonValue value, Object o) throws JsonException {
        if (o instanceof Boolean) value.addBoolean((Boolean) o);
        else if (o instanceof Float || o instanceof Double) value.addFloat(((Number) o).floatValue());
        else if (o instanceof Number) value.addLong(((Number) o).longValue());
        else if (o instanceof String) value.addString((String) o);
        else if (o instanceof Enum) value.addString(((Enum<?>) o).name());
        else if (o instanceof JsonObject) value.addGroup((JsonObject) o);
        else if (o instanceof JsonValue || o instanceof Collection || o.getClass().isArray())
            value.addArray(toValue(o));
        else value.addGroup(write(o));
    }
}
