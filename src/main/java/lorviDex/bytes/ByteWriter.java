/*
 * Appends bytes to an array that doubles when full; toArray copies out only the written part.
 */
package lorviDex.bytes;

import java.util.Arrays;

/**
 * Growing byte array written front to back, numbers big-endian.
 */
public final class ByteWriter {


  private byte[] data;
  private int size;


  /**
   * At least one slot, so that doubling a full array from size 0 still makes room.
   */
  public ByteWriter(int capacity) { data = new byte[Math.max(capacity, 1)]; }


  public void writeByte(int b) {
    if (size == data.length) data = Arrays.copyOf(data, size * 2);
    data[size++] = (byte) b;
  }


  public void write(byte[] b) { for (byte x : b) writeByte(x); }


  /**
   * Only the low 16 bits are kept, high byte first: writeInt(0x01020304) writes 01 02 03 04.
   */
  public void writeShort(int v) {
    writeByte(v >> 8);
    writeByte(v);
  }


  public void writeInt(int v) {
    writeShort(v >> 16);
    writeShort(v);
  }


  public byte[] toArray() { return Arrays.copyOf(data, size); }


}
