package lorviDex.event;

/** Takes events: an id, its data and the object it came from. */
public interface StatusReporter {
	void report (int event, Object data, Object source);
}
