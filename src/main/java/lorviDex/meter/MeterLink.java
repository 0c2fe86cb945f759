package lorviDex.meter;

/**
 * Takes each frame that arrives from the console, checked and cut from the stream.
 */
public interface MeterLink {
	
	void onFrame(Object frame);
}
