package lorviDex.codec;

import lorviDex.bytes.ByteWriter;
import lorviDex.message.EmptyStringMessage;
import lorviDex.message.FloatMessage;
import lorviDex.message.LongStringMessage;
import lorviDex.message.Message;
import lorviDex.message.NodeDefinition;
import lorviDex.message.NodeInfoRequest;
import lorviDex.message.ShortStringMessage;
import lorviDex.message.TinyIntMessage;
import lorviDex.message.WideIntMessage;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Byte stream of a Wing mixer's TCP link. Each message is its type byte, the node hash and its
 * value (tiny int one byte, wide int and float four, strings with a one or two byte length); a node
 * definition is the node's hash and its value message, or a zero byte when it has none. An
 * escape byte followed by a channel number switches channels; a doubled escape is the byte itself.
 * An instance decodes one incoming stream.
 */
public final class WingCodec {


  private static final int ESC = 0xdf;

  private byte[] buf = new byte[256];
  private int len;
  private boolean escaped;


  public static byte[] channelSwitch(int ch) { return new byte[] { (byte) ESC, (byte) ch }; }


  public static byte[] encodeRaw(byte[] b) {
    ByteWriter w = new ByteWriter(b.length + 4);
    for (byte x : b) {
      if ((x & 0xff) == ESC) w.writeByte(ESC);
      w.writeByte(x);
    }
    return w.toArray();
  }


  public static byte[] encode(Message m) {
    ByteWriter w = new ByteWriter(16);
    write(w, m);
    return encodeRaw(w.toArray());
  }


  private static void write(ByteWriter w, Message m) {
    w.writeByte(m.type);
    if (m instanceof NodeDefinition) {
      NodeDefinition d = (NodeDefinition) m;
      w.writeInt(d.targetHash);
      if (d.value == null) w.writeByte(0);
      else write(w, d.value);
      return;
    }
    if (m.type != Message.ALIVE) w.writeInt(m.hash);
    if (m instanceof TinyIntMessage) w.writeByte(((TinyIntMessage) m).value);
    else if (m instanceof WideIntMessage) w.writeInt(((WideIntMessage) m).value);
    else if (m instanceof FloatMessage) w.writeInt(Float.floatToIntBits(((FloatMessage) m).value));
    else if (m instanceof ShortStringMessage) {
      byte[] t = ((ShortStringMessage) m).text.getBytes(StandardCharsets.UTF_8);
      w.writeByte(t.length);
      w.write(t);
    } else if (m instanceof LongStringMessage) {
      byte[] t = ((LongStringMessage) m).text.getBytes(StandardCharsets.UTF_8);
      w.writeShort(t.length);
      w.write(t);
    }
  }


  /** Takes n received bytes; each message completed by them goes to the listener. */
  public void decode(byte[] b, int n, MessageListener l) {
    for (int i = 0; i < n; i++) {
      int c = b[i] & 0xff;
      if (escaped) {
        escaped = false;
        if (c != ESC) continue; // a channel switch: messages name their own kind
      } else if (c == ESC) {
        escaped = true;
        continue;
      }
      if (len == buf.length) buf = Arrays.copyOf(buf, len * 2);
      buf[len++] = (byte) c;
    }
    ByteBuffer in = ByteBuffer.wrap(buf, 0, len);
    int done = 0;
    try {
      while (in.hasRemaining()) {
        Message m = read(in);
        done = in.position();
        if (m != null && l != null) l.onMessage(m);
      }
    } catch (BufferUnderflowException incomplete) {
      // the rest comes with the next bytes
    }
    len -= done;
    System.arraycopy(buf, done, buf, 0, len);
  }


  private static Message read(ByteBuffer in) {
    byte t = in.get();
    Message m;
    switch (t) {
      case Message.ALIVE: case Message.PORT: case Message.REQUEST: m = new Message(); break;
      case Message.NODE_DEFINITION: m = new NodeDefinition(); break;
      case Message.NODE_INFO_REQUEST: m = new NodeInfoRequest(); break;
      case Message.TINY_INT: m = new TinyIntMessage(); break;
      case Message.WIDE_INT: m = new WideIntMessage(); break;
      case Message.FLOAT: m = new FloatMessage(); break;
      case Message.EMPTY_STRING: m = new EmptyStringMessage(); break;
      case Message.SHORT_STRING: m = new ShortStringMessage(); break;
      case Message.LONG_STRING: m = new LongStringMessage(); break;
      default: return null; // unknown byte: skipped
    }
    m.type = t;
    if (t == Message.PORT) m.hash = in.getShort() & 0xffff;
    else if (t == Message.REQUEST) m.hash = in.get();
    else if (m instanceof NodeDefinition) {
      ((NodeDefinition) m).targetHash = in.getInt();
      ((NodeDefinition) m).value = read(in);
    } else if (t != Message.ALIVE) m.hash = in.getInt();
    if (m instanceof TinyIntMessage) ((TinyIntMessage) m).value = in.get();
    else if (m instanceof WideIntMessage) ((WideIntMessage) m).value = in.getInt();
    else if (m instanceof FloatMessage) ((FloatMessage) m).value = in.getFloat();
    else if (m instanceof ShortStringMessage) ((ShortStringMessage) m).text = text(in, in.get() & 0xff);
    else if (m instanceof LongStringMessage) ((LongStringMessage) m).text = text(in, in.getShort() & 0xffff);
    return m;
  }


  private static String text(ByteBuffer in, int n) {
    byte[] t = new byte[n];
    in.get(t);
    return new String(t, StandardCharsets.UTF_8);
  }


}
