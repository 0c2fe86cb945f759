package lorviDex.serialization;

/**
 * The serializer of consoles that need no special form.
 */
public final class DefaultModelSerializer implements ModelSerializer {
}
