package lorviDex.message;

/**
 * A message to or from a Wing mixer: a type and the hash of the node it is about. Control
 * messages (port, request, alive) carry their small argument in the hash.
 */
public class Message {


  public static final byte TINY_INT = 1, WIDE_INT = 2, FLOAT = 3, EMPTY_STRING = 4, SHORT_STRING = 5, LONG_STRING = 6,
      NODE_DEFINITION = 7, NODE_INFO_REQUEST = 8;
  /** UDP port announcement, request (with its code) and the keep-alive answer. */
  public static final byte PORT = -45, REQUEST = -38, ALIVE = -34;
  /** Request codes: keep-alive and meter renewal. */
  public static final byte KEEP_ALIVE = -36, METERS = -44;


  public byte type;
  public int hash;


  public Object getValue() { return null; }


}
