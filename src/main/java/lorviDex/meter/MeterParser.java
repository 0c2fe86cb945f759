package lorviDex.meter;

/**
 * Reads a device's meter packets into levels.
 */
public interface MeterParser {
    void parse(byte[] data);
}
