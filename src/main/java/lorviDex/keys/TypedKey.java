package lorviDex.keys;

/**
 * A named key that carries the type of the value stored under it. Keys compare by identity.
 */
public final class TypedKey<T> {
    public final String name;
    public final Class<T> type;

    private TypedKey(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public static <T> TypedKey<T> of(String name, Class<T> type) {
        return new TypedKey<>(name, type);
    }
}
