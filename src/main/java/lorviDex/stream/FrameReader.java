package lorviDex.stream;

import lorviDex.buffer.PacketBuffer;

/**
 * Collects stream bytes into input until the subclass's next frame part is complete: fill moves
 * at most needed bytes, so input never holds more than the part being read.
 */
public abstract class FrameReader<T extends PacketBuffer> {
    protected final T input;
    /** Bytes still missing before the current part can be read. */
    protected int needed;

    protected FrameReader(T input) {
        this.input = input;
    }

    /**
     * Moves up to needed bytes from data[offset..end) into input and returns the offset after
     * them.
     */
    protected final int fill(byte[] data, int offset, int end) {
        int n = Math.min(needed, end - offset);
        if (n <= 0) return offset;
        input.writeBytes(data, offset, n);
        needed -= n;
        return offset + n;
    }
}
