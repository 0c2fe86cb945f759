package lorviDex.serialization;

/**
 * Writes a console's data model out.
 */
public interface ModelSerializer {
}
