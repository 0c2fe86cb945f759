/*
 * Ties the client to the parameter store. It registers itself as the client's message and
 * connection listener and passes every message except the alive reply to
 * WingParamStore.handleMessage. Meter data goes to a NullMeterParser until start swaps in a
 * WingMeterParser, which it also registers as a watcher.
 */
package lorviDex.wingnet;

import lorviDex.client.WingClient;
import lorviDex.codec.MessageListener;
import lorviDex.endpoint.DeviceEndpoint;
import lorviDex.message.Message;
import lorviDex.meter.MeterParser;
import lorviDex.meter.NullMeterParser;
import lorviDex.meter.WingMeterParser;
import lorviDex.poll.PollTask;
import lorviDex.sender.PacketSender;
import lorviDex.session.DeviceSession;
import lorviDex.session.SessionContext;
import lorviDex.timeout.TimeoutSource;
import lorviDex.transport.Transport;

/**
 * Communication session with a Wing digital mixer.
 */
public final class WingSession extends DeviceSession implements MessageListener {


  private WingKeepAlive keepAlive;
  private MeterParser meters = new NullMeterParser();


  public WingSession(WingClient p) {
    super(p);
    params = new WingParamStore();
    keepAlive = new WingKeepAlive(p, (WingParamStore) params);
    p.messageListener = this;
    p.listener = this;
  }


  @Override
  public void start(SessionContext e) {
    super.start(e);
    WingMeterParser parser = new WingMeterParser(e, ((WingClient) transport).link, ((WingClient) transport).reader);
    ((WingParamStore) params).addWatcher(parser);
    meters = parser;
  }


  @Override
  public PollTask getKeepAlive() { return keepAlive; }


  @Override
  public void send(byte[] pd) { ((WingClient) transport).send(pd); }


  @Override
  public PacketSender getPacketSender() { return null; }


  @Override
  public DeviceEndpoint getEndpoint() { return new DeviceEndpoint(((WingClient) transport).link.getAddress()); }


  @Override
  public void onMessage(Message m) {

    // Keep-alive is special.
    if (m.type == Message.ALIVE) {
      WingKeepAlive ka = keepAlive;
      if (!ka.isActive()) {
        ka.pending = true;
      } else if (!ka.pending) {
        ka.pending = true;
        ka.complete();
      }
      return;
    }

    ((WingParamStore) params).handleMessage(m);

  }


  @Override
  public void onMeterData(byte[] d) {
    try {
      meters.parse(d);
    } catch (ArrayIndexOutOfBoundsException ex) {
      ex.printStackTrace();
    }
  }


  @Override
  public void onTimeout(TimeoutSource cn) { disconnect("Connection timed out", true); }


  @Override
  public void onConnectionLost(Transport cn) { disconnect("Connection timed out", true); }


}
