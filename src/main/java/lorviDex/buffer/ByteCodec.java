/*
 * Builds wider integers from narrower ones, high part first. Reads rely on Java evaluating the
 * left operand before the right, and writes emit the high half first.
 */
package lorviDex.buffer;

/**
 * Reads and writes multi-byte integers on a PacketBuffer, big-endian.
 */
public final class ByteCodec {
    public static final ByteCodec DEFAULT = new ByteCodec();

    public short readShort(PacketBuffer buffer) {
        return (short) ((buffer.readByte() & 0xFF) << 8 | buffer.readByte() & 0xFF);
    }

    public void writeShort(PacketBuffer buffer, int v) {
        buffer.writeByte((byte) (v >> 8));
        buffer.writeByte((byte) v);
    }

    public int readInt(PacketBuffer buffer) {
        // Each half is masked so that a negative low short does not sign-extend over the high
        // bits.
        return (readShort(buffer) & 0xFFFF) << 16 | readShort(buffer) & 0xFFFF;
    }

    public void writeInt(PacketBuffer buffer, int v) {
        writeShort(buffer, v >> 16);
        writeShort(buffer, v);
    }

    public long readLong(PacketBuffer buffer) {
        return (long) readInt(buffer) << 32 | readInt(buffer) & 0xFFFFFFFFL;
    }
}
