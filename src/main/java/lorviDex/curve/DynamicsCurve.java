package lorviDex.curve;

/**
 * One byte-sized curve setting that a table packet mirrors: value is sent and apply takes what
 * the other side sent.
 */
public class DynamicsCurve {
    public int value;

    /** Values are 0..255 on the wire, so the byte is read unsigned. */
    public void apply(byte value) {
        this.value = value & 0xFF;
    }
}
