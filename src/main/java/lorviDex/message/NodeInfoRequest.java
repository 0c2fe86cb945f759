/*
 * Carries only the NODE_INFO_REQUEST type and a hash; getValue is inherited and gives null.
 */
package lorviDex.message;

public final class NodeInfoRequest extends Message {


  public NodeInfoRequest() { type = NODE_INFO_REQUEST; }


}
