/*
 * Encodes a type-3 packet whose body is a name with its value, a kind byte, a four-byte index,
 * then any number of typed entries, each prefixed by its four-byte size. The name part is the body
 * of an embedded StringPacket, written without that packet's own type and length header.
 */
package lorviDex.packet;

import lorviDex.buffer.ByteCodec;
import lorviDex.buffer.PacketBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * Packet with a named value followed by sized typed entries
 * 
 */
public final class DataPacket extends Packet {
    public byte kind;
    public int index;

    public final StringPacket nameHeader;
    public List<StringPacket.TypedValue> entries = new ArrayList<>();

    public DataPacket(final PacketHeader header) {
        super(header); this.header.type = 3;
        this.nameHeader = new StringPacket(new PacketHeader());
        // The embedded value starts null, which writeValue sends as tag 8 with no payload.
        this.nameHeader.setValue(null);
    }

    public final void setName(final String name) {
        this.nameHeader.name = name;
    }

    @Override
    public final void read(final PacketBuffer buffer) {
        int endIndex = buffer.position() + this.header.length;
        this.nameHeader.read(buffer);
        this.kind = buffer.readByte();
        this.index = ByteCodec.DEFAULT.readInt(buffer); 
        while (buffer.position() < endIndex) {
            int size = ByteCodec.DEFAULT.readInt(buffer);
            // An entry must hold at least its tag byte and fit before the end of this body;
            // anything else aborts the read.
            if (size < 1 || size > endIndex - buffer.position()) {
                throw new RuntimeException("Invalid entry size " + size);
            }
            StringPacket.TypedValue value = new StringPacket.TypedValue();
            value.readValue(buffer, size);
            this.entries.add(value);
        }
    }

    @Override
    protected final void write(final PacketBuffer buffer) {
        this.nameHeader.write(buffer);
        buffer.writeByte(this.kind);
        ByteCodec.DEFAULT.writeInt(buffer, this.index);
        for (var entry : this.entries) {
            ByteCodec.DEFAULT.writeInt(buffer, entry.valueSize());
            entry.writeValue(buffer);
        }
    }

    @Override
    protected final int bodySize() {
        // Example: name "ab" with a null value gives 2+1+1 = 4, plus 5 for kind and index is 9;
        // one Integer entry adds 4+5, giving 18.
        int bodySize = 0;
            bodySize += this.nameHeader.bodySize();
            bodySize += 1; // kind (1B)
            bodySize += 4; // value index (4B)
        for (var entry : this.entries) { 
            bodySize += 4; // entry size (4B)
            bodySize += entry.valueSize();
        }
        return bodySize;
    }

}
