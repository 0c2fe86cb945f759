package lorviDex.buffer;

import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Bytes written at the end and read from a position, with a fixed capacity. Multi-byte values
 * are big-endian, as in {@link ByteCodec#DEFAULT}.
 */
public class PacketBuffer {
    protected byte[] data;
    protected int size;
    private int position;

    public PacketBuffer(int capacity) {
        data = new byte[capacity];
    }

    /** Makes room for n more bytes; a fixed buffer refuses to outgrow its capacity. */
    protected void ensure(int n) {
        if (size + n > data.length) throw new BufferOverflowException();
    }

    public final int position() {
        return position;
    }

    public final void writeByte(byte b) {
        ensure(1);
        data[size++] = b;
    }

    public final void writeBytes(byte[] bytes) {
        writeBytes(bytes, 0, bytes.length);
    }

    public final void writeBytes(byte[] bytes, int offset, int count) {
        ensure(count);
        System.arraycopy(bytes, offset, data, size, count);
        size += count;
    }

    public final void writeLong(long v) {
        for (int shift = 56; shift >= 0; shift -= 8) writeByte((byte) (v >>> shift));
    }

    /** Writes the string's bytes without a terminator; callers add the NUL. */
    public final void writeString(String s, Charset charset) {
        writeBytes(s.getBytes(charset));
    }

    public final byte readByte() {
        if (position >= size) throw new BufferUnderflowException();
        return data[position++];
    }

    public final byte[] readBytes(int count) {
        if (count < 0 || position + count > size) throw new BufferUnderflowException();
        byte[] out = Arrays.copyOfRange(data, position, position + count);
        position += count;
        return out;
    }

    /**
     * Reads up to the NUL, which is consumed, or up to max bytes when none comes first.
     */
    public final String readString(int max, Charset charset) {
        int start = position, end = start;
        while (end - start < max && end < size && data[end] != 0) end++;
        position = end < size && data[end] == 0 && end - start < max ? end + 1 : end;
        return new String(data, start, end - start, charset);
    }

    /** Drops the first count bytes; the read position moves back with the data. */
    public final void discard(int count) {
        System.arraycopy(data, count, data, 0, size - count);
        size -= count;
        position = Math.max(0, position - count);
    }

    public final byte[] toByteArray() {
        return Arrays.copyOf(data, size);
    }
}
