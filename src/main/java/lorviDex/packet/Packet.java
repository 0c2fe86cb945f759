/*
 * Base of every packet type: subclasses supply body size, body writer and body reader, and encode
 * frames the body behind a one-byte type and a four-byte length.
 */
package lorviDex.packet;

import lorviDex.buffer.ByteCodec;
import lorviDex.buffer.PacketBuffer;

/**
 * Base Packet 
 * 
 */
public abstract class Packet {
    public final PacketHeader header;

    protected Packet(final PacketHeader header) { this.header = header; }

    /**
     * Method {@code encode}
     * @return the buffer
     */
    public final byte[] encode() {
        // The length is set first because both the buffer size and the written length field depend
        // on it.
        this.header.length = this.bodySize();
        PacketBuffer buffer = new PacketBuffer(
            1+4+this.header.length
        );
            buffer.writeByte((byte)this.header.type);
            ByteCodec.DEFAULT.writeInt(buffer, this.header.length);
            this.write(buffer);
        return buffer.toByteArray();
    }

    public abstract void read(final PacketBuffer buffer);

    protected abstract void write(final PacketBuffer buffer);

    protected abstract int bodySize();
}
