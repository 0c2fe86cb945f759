package lorviDex.concurrent;

import lorviDex.platform.Platform;

import java.util.concurrent.ExecutorService;

/** The program's threads: the worker pool for blocking work, and the one thread that data changes are posted to. */
public final class ThreadPools {
	public static final ThreadPools shared = new ThreadPools();

	public ExecutorService executor() { return Platform.instance.getExecutor(); }

	/** Runs the task later on the UI thread, in the order posted. */
	public void post(Runnable task) { Platform.instance.scheduler().execute(task); }
}
