package lorviDex.hash;

/**
 * The number a node's name is sent as.
 */
public final class NodeHash {


  private NodeHash() { }


  public static int of(String name) { return name.hashCode(); }


}
