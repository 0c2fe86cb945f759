package lorviDex.params;

import lorviDex.binding.Binding;
import lorviDex.binding.BindingSource;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A device's parameters: bindings for values, watchers for nodes, and the output that writes go to.
 */
public abstract class ParamStore {


  /** Where encoded messages go. */
  public interface Output {
    void send(byte[] data);
  }


  public static final class SyncState {
    public volatile boolean synced;

    public void setSynced(boolean s) { synced = s; }
  }


  public Output output;
  protected final Throttle throttle;
  private final SyncState sync = new SyncState();


  protected ParamStore(int throttleMs) { throttle = new Throttle(throttleMs); }


  public SyncState getSyncState() { return sync; }


  /** Registers a node watcher; its node's definitions go to its handler. */
  public void addWatcher(BindingSource<?> watcher) { }


  /** Command 0 asks for the definition of the node named by args[0]. */
  public void onCommand(int m, Object[] args) { }


  public abstract void addBinding(Binding<?> binding);


  public abstract Map<String, Binding<?>> getBindings();


  public abstract <T> void write(Binding<T> binding);


  public abstract void send(Binding<?> binding);


  /** Sends a binding written often once per interval, with its latest value. */
  protected final class Throttle {

    private final int interval;
    private final Map<String, Binding<?>> pending = new HashMap<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r, "throttle"); t.setDaemon(true); return t; });

    Throttle(int interval) { this.interval = interval; }

    public synchronized void schedule(String key, Binding<?> b) {
      if (pending.put(key, b) == null) timer.schedule(() -> flush(key), interval, TimeUnit.MILLISECONDS);
    }

    private void flush(String key) {
      Binding<?> b;
      synchronized (this) { b = pending.remove(key); }
      send(b);
    }
  }


}
