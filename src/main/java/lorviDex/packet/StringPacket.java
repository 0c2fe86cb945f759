/*
 * Type-2 packet holding a name followed by one tagged value, plus the tagged-value codec that
 * DataPacket reuses for its entries. A value goes out as a one-byte type tag and a payload whose
 * form depends on the Java type held: boolean, short, int, long, float, ASCII string, raw byte
 * array, or nothing for any other value. readValue maps tags back to the same Java types.
 * valueSize must agree byte for byte with writeValue because encode sizes its buffer from it.
 */
package lorviDex.packet;

import lorviDex.buffer.ByteCodec;
import lorviDex.buffer.PacketBuffer;

import java.nio.charset.StandardCharsets;

/**
 * Packet with a name and a value 
 * 
 */
public final class StringPacket extends Packet {
    public String name;
    public final TypedValue value = new TypedValue();

    public StringPacket(final PacketHeader header) {
        super(header); this.header.type = 2;
    }

    /**
     * Method {@code setValue}
     * @param value the value
     */
    public final void setValue(final Object value) {
        this.value.value = value;
    }

    @Override
    public final void read(final PacketBuffer buffer) {
        int start = buffer.position();
        this.name = buffer.readString(200, StandardCharsets.US_ASCII);
        // An empty name ends the read without a value, leaving the previous value in place.
        if (this.name.isEmpty()) {
            return;
        }

        // Figure out how many bytes we consumed reading the name, then use that to compute remaining bytes
        int consumed = buffer.position() - start;
        // Only tag 7 uses this count: its raw bytes run to the end of the body, so the array size
        // comes from what the name did not consume.
        int remaining = this.header.length - consumed;
        this.value.readValue(buffer, remaining);
    }

    @Override
    protected final void write(final PacketBuffer buffer) {
        buffer.writeString(this.name, StandardCharsets.US_ASCII);
        buffer.writeByte((byte)0);
        this.value.writeValue(buffer);
    }

    @Override
    protected final int bodySize() {
        int bodySize = 0;
        // Example: name "vol" with Integer 7 gives 3, plus 1 for the NUL, plus 5 for tag and int,
        // so 9 bytes.
        bodySize += this.name.length();
        bodySize += 1;
        bodySize += this.value.valueSize();
        return bodySize;
    }

    public static final class TypedValue {
        public Object value;

        public TypedValue() { }

        public TypedValue(final Object value) {
            this.value = value;
        }

        /**
         * Method {@code readValue}
         * @param buffer the buffer
         * @param remaining the number of bytes remaining in the buffer
         */
        public final void readValue(final PacketBuffer buffer, final int remaining) {
            int type;
            // Tags 0 and 1 carry the boolean in the tag itself, with no payload.
            switch (type = buffer.readByte() & 0xFF) {
                case 0:
                    this.value = false;
                    break;
                case 1:
                    this.value = true;
                    break;
                case 2:
                    this.value = ByteCodec.DEFAULT.readShort(buffer);
                    break;
                case 3:
                    this.value = ByteCodec.DEFAULT.readInt(buffer);
                    break;
                case 4:
                    this.value = ByteCodec.DEFAULT.readLong(buffer);
                    break;
                case 5:
                    this.value = Float.intBitsToFloat(ByteCodec.DEFAULT.readInt(buffer));
                    break;
                case 6:
                    this.value = buffer.readString(1024, StandardCharsets.US_ASCII);
                    if (this.value == null) {
                        this.value = "";
                    }
                    break;
                case 7:
                    // remaining counts the tag byte already read, so the array takes remaining - 1
                    // bytes; at least 1 is required.
                    if (remaining < 1) {
                        throw new RuntimeException("Invalid value size " + remaining);
                    }
                    this.value = buffer.readBytes(remaining - 1);
                    break;
                case 8:
                    // Tag 8 has no payload and leaves value unchanged, so a fresh TypedValue stays
                    // null.
                    break;
                default: throw new RuntimeException("Unknown type " + type);
            }
        }

        protected final void writeValue(final PacketBuffer buffer) {
            // Null and any type not listed below fall to the last branch and go out as the bare
            // tag 8.
            if (this.value instanceof Boolean) {
                buffer.writeByte((byte)((boolean)this.value == false ? 0 : 1));
            } else if (this.value instanceof Float) {
                buffer.writeByte((byte)5);
                ByteCodec.DEFAULT.writeInt(buffer, Float.floatToIntBits((float)this.value));
            } else if (this.value instanceof Integer) {
                buffer.writeByte((byte)3);
                ByteCodec.DEFAULT.writeInt(buffer, (int)this.value);
            } else if (this.value instanceof Long) {
                buffer.writeByte((byte)4);
                buffer.writeLong((long)this.value);
            } else if (this.value instanceof String) {
                buffer.writeByte((byte)6);
                buffer.writeString((String)this.value, StandardCharsets.US_ASCII);
                buffer.writeByte((byte)0); // NUL
            } else if (this.value instanceof Short) {
                buffer.writeByte((byte)2);
                ByteCodec.DEFAULT.writeShort(buffer, (short)this.value);
            } else if (this.value instanceof byte[]) {
                buffer.writeByte((byte)7);
                // No length is written for a byte array, so a reader relies on the enclosing size
                // to know where it ends.
                buffer.writeBytes((byte[])this.value);
            } else {
                buffer.writeByte((byte)8);
            }
        }

        /**
         * Mirrors writeValue branch for branch, tag byte plus payload, so "hi" gives 1 + 2 + 1 =
         * 4; string length counts chars, matching US-ASCII's one byte per char.
         */
        protected final int valueSize() {
            int size = 0;
            if (this.value instanceof Boolean) {
                size += 1;
            } else if (this.value instanceof Float) {
                size += 1+4;
            } else if (this.value instanceof Integer) {
                size += 1+4;
            } else if (this.value instanceof Long) {
                size += 1+8;
            } else if (this.value instanceof String) {
                size += 1;
                size += ((String)this.value).length();
                size += 1; // NUL
            } else if (this.value instanceof Short) {
                size += 1+2;
            } else if (this.value instanceof byte[]) {
                size += 1;
                size += ((byte[])this.value).length;
            } else {
                size += 1;
            }
            return size;
        }
    }
}
