package lorviDex.poll;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs {@link #poll} at once and then every period. A poll is active until it is completed,
 * typically by the device's answer; stopping while one is active cancels it.
 */
public abstract class PollTask {


  private final int period;
  protected volatile boolean stopping;
  private volatile boolean active;
  private ScheduledExecutorService timer;


  protected PollTask(int period) { this.period = period; }


  public abstract void poll();


  public abstract void onCancel();


  public synchronized void start() {
    stopping = false;
    timer = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r, "poll"); t.setDaemon(true); return t; });
    timer.scheduleAtFixedRate(() -> { active = true; poll(); }, 0, period, TimeUnit.MILLISECONDS);
  }


  public synchronized void stop() {
    stopping = true;
    if (timer != null) timer.shutdown();
    timer = null;
    if (active) {
      active = false;
      onCancel();
    }
  }


  public boolean isActive() { return active; }


  public void complete() { active = false; }


}
