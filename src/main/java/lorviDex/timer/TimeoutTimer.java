package lorviDex.timer;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Calls its listener on the scheduler's thread delay ms after start, then every period ms when
 * period is above 0. start restarts the count; stop cancels it.
 */
public class TimeoutTimer {

	public TimeoutListener listener;

	private final ScheduledExecutorService scheduler;
	private final int delay, period;
	private ScheduledFuture<?> pending;

	public TimeoutTimer (ScheduledExecutorService scheduler) { this(scheduler, 0, 0); }

	/** Ticks every delay ms. */
	public TimeoutTimer (ScheduledExecutorService scheduler, int delay) { this(scheduler, delay, delay); }

	public TimeoutTimer (ScheduledExecutorService scheduler, int delay, int period) {
		this.scheduler = scheduler;
		this.delay = delay;
		this.period = period;
	}

	/** A repeat of 0 fires once. */
	public TimeoutTimer (ScheduledExecutorService scheduler, int delay, byte repeat) {
		this(scheduler, delay, repeat == 0 ? 0 : delay);
	}

	public synchronized void start () {
		stop();
		pending = period > 0 ?
			scheduler.scheduleAtFixedRate(this::fire, delay, period, TimeUnit.MILLISECONDS) :
			scheduler.schedule(this::fire, delay, TimeUnit.MILLISECONDS);
	}

	public synchronized void stop () {
		if (pending != null) pending.cancel(false);
		pending = null;
	}

	private void fire () {
		if (listener != null) listener.timeout();
	}
}
