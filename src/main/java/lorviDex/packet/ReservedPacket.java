/*
 * Bodyless packet for types 4 to 7; unlike NullPacket it keeps the header's type as read, so
 * encoding echoes that type with length zero.
 */
package lorviDex.packet;

import lorviDex.buffer.PacketBuffer;

/**
 * Packet with no body 
 * 
 */
public final class ReservedPacket extends Packet {    
    public ReservedPacket(final PacketHeader header) {
        super(header);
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
