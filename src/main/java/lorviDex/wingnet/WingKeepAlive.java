/*
 * A poll task that marks the parameters as synced on each poll. Unless it is stopping, it then
 * sends a keep-alive request and one node info request for every watched key hash.
 */
package lorviDex.wingnet;

import lorviDex.binding.BindingSource;
import lorviDex.client.WingClient;
import lorviDex.codec.WingCodec;
import lorviDex.message.Message;
import lorviDex.message.NodeInfoRequest;
import lorviDex.poll.PollTask;

import java.util.Map;

public final class WingKeepAlive extends PollTask {


  private final WingClient protocol;
  private final WingParamStore params;

  /**
   * Cleared at each poll and set by the session when the alive reply arrives.
   */
  boolean pending;


  public WingKeepAlive(WingClient p, WingParamStore ps) {
    super(10000);
    protocol = p;
    params = ps;
  }


  @Override
  public void onCancel() { }


  @Override
  public void poll() {
    pending = false;

    params.getSyncState().setSynced(true);

    // A stopping task completes instead of sending anything.
    if (stopping) {
      complete();
      return;
    }

    protocol.send(WingCodec.encodeRaw(new byte[] { Message.REQUEST, Message.KEEP_ALIVE }));

    for (Map.Entry<Integer, BindingSource<?>> e : params.writersByKey.entrySet()) {
      NodeInfoRequest q = new NodeInfoRequest();
      q.hash = e.getKey();
      protocol.send(WingCodec.encode(q));
    }

  }


}
