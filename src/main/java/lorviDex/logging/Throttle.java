/*
 * Runs an action at most once per five-second window, measured with System.nanoTime.
 */
package lorviDex.logging;

import java.util.concurrent.TimeUnit;

public final class Throttle {
    private final long intervalSeconds = 5L;
    private long lastFire;

    public final void runThrottled(Runnable action) {
        long now = System.nanoTime();
        long diff = now - this.lastFire;
        // toSeconds truncates: after a run, a call 4.9 s later is skipped and one 5.2 s later
        // runs.
        if (TimeUnit.NANOSECONDS.toSeconds(diff) >= this.intervalSeconds) {
            this.lastFire = now;
            action.run();
        }

    }
}
