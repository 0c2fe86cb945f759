/*
 * Type-0 packet with an empty body, so encoding gives just five bytes, the type byte and a zero
 * length; reading consumes nothing.
 */
package lorviDex.packet;

import lorviDex.buffer.PacketBuffer;

/**
 * Packet with no body 
 * 
 */
public final class NullPacket extends Packet {    
    public NullPacket(final PacketHeader header) {
        super(header); this.header.type = 0;
    }

    @Override
    public final void read(final PacketBuffer buffer) {
    }

    @Override
    protected final void write(final PacketBuffer buffer) {    
    }

    @Override
    protected final int bodySize() {
        return 0;
    }
}
