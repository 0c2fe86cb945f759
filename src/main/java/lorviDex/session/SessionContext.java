package lorviDex.session;

import lorviDex.channel.Channel;
import lorviDex.metering.MeterControl;

import java.util.function.Supplier;

/**
 * What the app hands a session as it starts it: where meters go and who hears that it ended.
 */
public class SessionContext {


  public interface Listener {
    void onDisconnected(String reason, boolean error);
  }


  /** Meter levels in dB, written by the session's meter parser. */
  public float[] meters = new float[0];
  /** The channels whose levels the meters set, by index: the console's, read anew as it may remake them. */
  public Supplier<Channel[]> channels = () -> new Channel[0];
  public Listener listener;
  private final MeterControl meterControl = new MeterControl();


  public MeterControl getMeterControl() { return meterControl; }


}
