package lorviDex.session;

import lorviDex.endpoint.DeviceEndpoint;
import lorviDex.params.ParamStore;
import lorviDex.poll.PollTask;
import lorviDex.sender.PacketSender;
import lorviDex.timeout.TimeoutSource;
import lorviDex.transport.Transport;

/**
 * A running connection to a device: its transport, parameters and meters.
 */
public abstract class DeviceSession implements Transport.Listener, TimeoutSource.Listener, ParamStore.Output {


  public final Transport<?> transport;
  public ParamStore params;
  protected float[] meterView;
  private SessionContext context;
  private boolean closed;


  protected DeviceSession(Transport<?> t) {
    transport = t;
    t.owner = this;
  }


  public void start(SessionContext c) {
    context = c;
    meterView = c.meters;
    params.output = this;
  }


  /** The task the app runs to keep the device talking. */
  public abstract PollTask getKeepAlive();


  public abstract PacketSender getPacketSender();


  public abstract DeviceEndpoint getEndpoint();


  /** Ends the session once: stops the keep-alive, closes the transport and tells the app why. */
  public void disconnect(String reason, boolean error) {
    synchronized (this) {
      if (closed) return;
      closed = true;
    }
    PollTask k = getKeepAlive();
    if (k != null) k.stop();
    transport.close();
    if (context != null && context.listener != null) context.listener.onDisconnected(reason, error);
  }


}
