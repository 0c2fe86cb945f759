package lorviDex.transport;

import lorviDex.errors.AbortCondition;
import lorviDex.errors.ConnectionException;
import lorviDex.errors.TimeoutException;

/** Lets a connecting thread wait until another thread reports progress 100. */
public final class ProgressLatch {
	public volatile int progress;
	/** The socket clients set it empty: nothing ends their wait early. */
	public AbortCondition[] abortConditions;
	private final long timeout;

	/** timeout in ms */
	public ProgressLatch (long timeout) { this.timeout = timeout; }

	public synchronized void setProgress (int progress) {
		this.progress = progress;
		notifyAll();
	}

	/** Returns once progress is 100; throws when the timeout passes. */
	public synchronized void await () throws ConnectionException, TimeoutException {
		long end = System.currentTimeMillis() + timeout;
		while (progress != 100) {
			long left = end - System.currentTimeMillis();
			if (left <= 0) throw new TimeoutException("No answer within " + timeout + " ms");
			try {
				wait(left);
			}
			catch (InterruptedException e) {
				throw new ConnectionException("Interrupted");
			}
		}
	}
}
