package lorviDex.buffer;

import java.util.Arrays;

/**
 * A PacketBuffer that doubles its capacity when a write does not fit, for streams whose packet
 * sizes are not known ahead.
 */
public final class GrowableBuffer extends PacketBuffer {
    public GrowableBuffer(int capacity) {
        super(capacity);
    }

    @Override
    protected void ensure(int n) {
        if (size + n > data.length) data = Arrays.copyOf(data, Math.max(size + n, data.length * 2));
    }
}
