/*
 * Type-1 packet carrying a two-part version, a count and three text fields. Each string is written
 * followed by a NUL byte and read back with length limits of 20, 20 and 512.
 */
package lorviDex.packet;

import lorviDex.buffer.ByteCodec;
import lorviDex.buffer.PacketBuffer;

import java.nio.charset.StandardCharsets;

/**
 * Packet that tells server info 
 * 
 */
public final class ServerInfoPacket extends Packet {
    public int versionMajor;

    public int versionMinor;

    public int count; 

    public String title = "";

    public String author = "";

    public String note = "";
    
    public ServerInfoPacket(final PacketHeader header) {
        super(header); this.header.type = 1;
    }

    @Override
    public final void read(final PacketBuffer buffer) {
        // Masking makes each version part 0 to 255; writing keeps only the low eight bits.
        this.versionMajor = buffer.readByte() & 255;
        this.versionMinor = buffer.readByte() & 255;
        this.count = ByteCodec.DEFAULT.readInt(buffer);
        this.title = buffer.readString(20, StandardCharsets.US_ASCII);
        this.author = buffer.readString(20, StandardCharsets.US_ASCII);
        this.note = buffer.readString(512, StandardCharsets.US_ASCII);
    }

    @Override
    protected final void write(final PacketBuffer buffer) {
        buffer.writeByte((byte)this.versionMajor);
        buffer.writeByte((byte)this.versionMinor);
        ByteCodec.DEFAULT.writeInt(buffer, this.count);
        buffer.writeString(this.title, StandardCharsets.US_ASCII);
        buffer.writeByte((byte)0);
        buffer.writeString(this.author, StandardCharsets.US_ASCII);
        buffer.writeByte((byte)0);
        buffer.writeString(this.note, StandardCharsets.US_ASCII);
        buffer.writeByte((byte)0);
    }

    @Override
    protected final int bodySize() {
        // Six bytes cover the two version bytes and the four-byte count, then each string adds its
        // length plus its NUL: title "abc", empty author and note "x" give 6+4+1+2 = 13.
        return 6 + this.title.length() + 1 + this.author.length() + 1 + this.note.length() + 1;
    }

}
