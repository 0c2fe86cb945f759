package lorviDex.meter;

/**
 * Drops meter packets: a session's parser until it starts.
 */
public final class NullMeterParser implements MeterParser {
    @Override
    public void parse(byte[] data) { }
}
