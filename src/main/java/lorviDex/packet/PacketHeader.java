package lorviDex.packet;

import lorviDex.buffer.PacketBuffer;

/**
 * Packet Structure.
 * [Type: 1B] [Length: 4B] [Data: ...]
 * Type: the Type of data in the packet
 * Length: the length of the packet in bytes
 * Data: the data in the packet
 * 
 */
public final class PacketHeader {
    public int type;

    public int length;

    /**
     * Method {@code createPacket}
     * @return the packet
     */
    public final Packet createPacket() {
        switch (this.type) {
            case 1: return new ServerInfoPacket(this);
            case 3: return new DataPacket(this);
            case 2: return new StringPacket(this);
            case 8: return new TablePacket(this);
            case 4: case 5: case 6: case 7: return new ReservedPacket(this); 
            default: return new Packet(this) {
                public final void read(final PacketBuffer buffer) { }
                protected final void write(final PacketBuffer buffer) { }
                protected final int bodySize() { return 0; }
            };
        }
    }
}
