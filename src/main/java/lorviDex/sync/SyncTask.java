/*
 * Runs one sync at a time. start arms a timeout on the platform scheduler, then calls onStart. The
 * sync ends through finish, by complete or by the timeout, whichever comes first; finish calls
 * onStop and tells each listener once. A subclass reports progress by calling updateProgress and,
 * when that returns true, notifyProgress.
 */
package lorviDex.sync;

import lorviDex.platform.Platform;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Fills a store from the other end, telling its listeners the progress; it ends complete or at its timeout. */
public abstract class SyncTask {
	private final int timeout;
	/**
	 * Copy-on-write, so a listener may be added or removed while a notify loop is running.
	 */
	private final List<SyncListener> listeners = new CopyOnWriteArrayList<>();
	private int progress;
	private boolean done;
	private ScheduledFuture<?> timer;

	/** timeout in ms */
	protected SyncTask (int timeout) { this.timeout = timeout; }

	public final void addListener (SyncListener l) { listeners.add(l); }

	public final void removeListener (SyncListener l) { listeners.remove(l); }

	public final synchronized void start () {
		done = false;
		progress = 0;
		timer = Platform.instance.scheduler().schedule(() -> finish(false), timeout, TimeUnit.MILLISECONDS);
		onStart();
	}

	protected abstract void onStart ();

	protected abstract void onStop ();

	protected final void complete () { finish(true); }

	private void finish (boolean complete) {
		synchronized (this) {
			// Complete and the timer may race; done lets only the first of them end the sync until
			// start clears it.
			if (done) return;
			done = true;
			timer.cancel(false);
		}
		// onStop and the listeners run outside the lock, so they may call back into the task.
		onStop();
		for (SyncListener l : listeners) l.onSyncFinished(this, complete);
	}

	/** Returns whether the percentage changed. */
	protected final boolean updateProgress (int percent) {
		if (percent == progress) return false;
		progress = percent;
		return true;
	}

	protected final void notifyProgress () {
		for (SyncListener l : listeners) l.onSyncProgress(this, progress);
	}
}
