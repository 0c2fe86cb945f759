package lorviDex.backend;

import java.util.concurrent.Callable;

/** Runs a task up to three times, waiting longer after each failure; the last failure is thrown. */
public final class Retry {
	public <T> T run (Callable<T> task) throws Exception {
		for (int attempt = 1; ; attempt++) {
			try {
				return task.call();
			} catch (Exception e) {
				if (attempt == 3) throw e;
				Thread.sleep(500L * attempt);
			}
		}
	}
}
