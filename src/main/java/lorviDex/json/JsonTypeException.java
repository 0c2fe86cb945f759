package lorviDex.json;

/**
 * Indicates mixing between numeric values and non-numeric values
 */
public final class JsonTypeException extends RuntimeException {
}
