package lorviDex.json;

/**
 * Indicates mixing of types that one value can't hold together, such as numeric and non-numeric
 * values
 */
public final class JsonTypeException extends RuntimeException {
}
