package lorviDex.message;

public final class NodeDefinition extends Message {


  /** The node defined. */
  public int targetHash;
  /** Its current value, null if it has none. */
  public Message value;


  public NodeDefinition() { type = NODE_DEFINITION; }


}
