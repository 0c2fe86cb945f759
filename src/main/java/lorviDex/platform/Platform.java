package lorviDex.platform;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * What the program gets from the machine it runs on. The scheduler's one thread is the UI
 * thread: timers fire and posted tasks run there. The executor runs blocking work.
 */
public class Platform {

	public static Platform instance = new Platform();

	private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "ui"));
	private final ExecutorService executor = Executors.newCachedThreadPool(r -> daemon(r, "worker"));

	public ScheduledExecutorService scheduler () { return scheduler; }

	public ExecutorService getExecutor () { return executor; }

	/** Opens a file that ships with the program (src/main/resources). */
	public InputStream openResource (String name) throws IOException {
		InputStream stream = Platform.class.getResourceAsStream("/" + name);
		if (stream == null) throw new FileNotFoundException(name);
		return stream;
	}

	private static Thread daemon (Runnable r, String name) {
		Thread thread = new Thread(r, name);
		thread.setDaemon(true);
		return thread;
	}
}
