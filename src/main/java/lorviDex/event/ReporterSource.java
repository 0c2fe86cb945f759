package lorviDex.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each event to its listeners with its source, which they ask for more (a licence manager
 * sends event 3 when its status changes; the main screen's events take event 3 when licences do).
 */
public class ReporterSource implements StatusReporter {
	public interface Listener {
		void onStatus (int status, Object source);
	}

	public final List<Listener> listeners = new CopyOnWriteArrayList<>();

	@Override
	public void report (int event, Object data, Object source) {
		for (Listener listener : listeners) listener.onStatus(event, source);
	}

	public void send (int event, Object data, Object source) { report(event, data, source); }
}
