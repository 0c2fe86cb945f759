package lorviDex.sender;

import lorviDex.udp.UdpSocket;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Sends datagrams through a socket on a thread of its own; with {@link #repeat} set it sends the
 * last one again every interval until stopped.
 */
public final class PacketSender {


  public boolean repeat;

  private final UdpSocket socket;
  private final int interval;
  private ScheduledExecutorService timer;
  private ScheduledFuture<?> task;


  public PacketSender(UdpSocket socket, int interval) {
    this.socket = socket;
    this.interval = interval;
  }


  public synchronized void start() {
    if (timer == null) timer = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r, "sender"); t.setDaemon(true); return t; });
  }


  public synchronized void send(byte[] data) {
    stop();
    Runnable r = () -> socket.send(data);
    if (repeat) task = timer.scheduleAtFixedRate(r, 0, interval, TimeUnit.MILLISECONDS);
    else timer.execute(r);
  }


  /** Stops repeating. */
  public synchronized void stop() {
    if (task != null) task.cancel(false);
    task = null;
  }


  /** Ends the sending thread; start makes a new one. */
  public synchronized void shutdown() {
    if (timer != null) timer.shutdownNow();
    timer = null;
  }


}
