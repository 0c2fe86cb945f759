/*
 * Type-8 packet listing sections, each as a kind byte, a two-byte key, a two-byte item count and
 * one byte per item. Encoding reads the sections of the attached SectionBuilder, so table must be
 * set first. Decoding fills records and leaves table alone.
 */
package lorviDex.packet;

import lorviDex.buffer.ByteCodec;
import lorviDex.buffer.PacketBuffer;
import lorviDex.connection.SectionBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Packet with a list of sections, each a kind, a key and item bytes 
 * 
 */
public final class TablePacket extends Packet {
    public final List<Record> records = new ArrayList<>();

    public SectionBuilder table;

    public TablePacket(final PacketHeader header) {
        super(header); this.header.type = 8;
    }

    @Override
    public final void read(final PacketBuffer buffer) {
        this.records.clear();
        int endIndex = buffer.position() + this.header.length;
        while (buffer.position() < endIndex) {
            Record record = new Record();
            record.kind = buffer.readByte() & 0xFF;
            record.id = ByteCodec.DEFAULT.readShort(buffer);
            int length = ByteCodec.DEFAULT.readShort(buffer);
            // A negative size, or one running past this body's end, aborts the read.
            if (length < 0 || length > endIndex - buffer.position()) {
                throw new RuntimeException("Invalid record size " + length);
            }
            record.payload = new byte[length];
            for (int i = 0; i < length; ++i) { 
                record.payload[i] = buffer.readByte();
            }
            this.records.add(record);
        }
    }

    @Override
    protected final void write(final PacketBuffer buffer) {
        for (var section : this.table.sections) {
            buffer.writeByte((byte)section.kind);
            ByteCodec.DEFAULT.writeShort(buffer, section.key);
            ByteCodec.DEFAULT.writeShort(buffer, section.items.size());
            for (var item : section.items) {
                // Each curve goes out as its value cast to a single byte.
                buffer.writeByte((byte)item.value);
            }
        }
    }

    @Override
    protected final int bodySize() {
        int bodySize = 0;
        for (var section : this.table.sections) {
            // Five header bytes per section plus one per item: sections with 3 and 0 items give 8
            // + 5 = 13.
            bodySize += 5;
            bodySize += section.items.size();   
        }
        return bodySize;
    }

    public static final class Record {
        public int kind;
        public int id;
        public byte[] payload;
    }
}
