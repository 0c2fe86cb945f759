/*
 * start records the time and polls every quarter of the timeout on a daemon thread; touch resets
 * the clock. When a poll finds that a full timeout has passed since the last touch, it stops the
 * timer and calls the listener.
 */
package lorviDex.timeout;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Watchdog that tells its listener once nothing has touched it for the timeout.
 */
public final class TimeoutSource {


  public interface Listener {
    void onTimeout(TimeoutSource source);
  }


  private final long timeout;
  private final Listener listener;
  private volatile long last;
  private ScheduledExecutorService timer;


  public TimeoutSource(int ms, Listener l) {
    // Kept in nanoseconds to compare with System.nanoTime. For 2000 ms this gives 2,000,000,000
    // ns, and a poll every 500 ms.
    timeout = ms * 1000000L;
    listener = l;
  }


  public synchronized void start() {
    touch();
    timer = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r, "timeout"); t.setDaemon(true); return t; });
    timer.scheduleWithFixedDelay(this::check, timeout / 4, timeout / 4, TimeUnit.NANOSECONDS);
  }


  public void touch() { last = System.nanoTime(); }


  public synchronized void stop() {
    if (timer != null) timer.shutdown();
    timer = null;
  }


  private void check() {
    if (System.nanoTime() - last < timeout) return;
    stop();
    listener.onTimeout(this);
  }


}
