/*
 * Runs an action, normally on another thread, while a caller blocks in awaitResult until run has
 * finished. It then rethrows any RuntimeException or JsonException the action raised, and the done
 * flag set with notifyAll under the object's lock carries that handoff.
 */
package lorviDex.task;

import lorviDex.json.JsonException;
import lorviDex.sync.SyncException;

public final class BlockingTask implements Runnable {
	private final ThrowingAction action;
	private volatile boolean done;
	private Exception error;
	
	public BlockingTask (ThrowingAction action) {
		this.action = action;
	}
	
	public final void awaitResult()
	throws SyncException, JsonException, InterruptedException {
		synchronized (this) {
			if (!done) {
				wait();
			}
			
			// If the caller is woken before run has completed, the wait is treated as interrupted.
			if (!done) {
				throw new InterruptedException();
			}
		}
		
		if (error instanceof RuntimeException) {
			throw (RuntimeException) error;
		}
		else if (error instanceof JsonException) {
			throw (JsonException) error;
		}
	}
	
	@Override
	public final void run() {
		try {
			action.exec();
			error = null;
		}
		catch (RuntimeException | JsonException err) {
			error = err;
		}
		
		synchronized (this) {
			done = true;
			notifyAll();
		}
	}
	
	public interface ThrowingAction {
		public void exec()
		throws JsonException;
	}
}
