package lorviDex.tasks;

import lorviDex.platform.Platform;

/** Work handed to the UI thread. */
public final class Task {
	private final Runnable action;

	public Task (Runnable action) { this.action = action; }

	/** Runs the action later on the UI thread. */
	public void post () { Platform.instance.scheduler().execute(action); }
}
