package lorviDex.values;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A level in dB that meters show: the views bound to it hear each new one. */
public class ValueSource {

	public interface Listener {
		void onChange(Change change);
	}

	/** One new level of a source */
	public static final class Change {
		public final ValueSource source;
		public final float value;

		public Change(ValueSource source, float value) {
			this.source = source;
			this.value = value;
		}
	}

	public float value = -Float.MAX_VALUE;
	private final List<Listener> listeners = new CopyOnWriteArrayList<>();

	public void set(float value) {
		this.value = value;
		Change change = new Change(this, value);
		for (Listener l : listeners) l.onChange(change);
	}

	public void addListener(Listener l) { listeners.add(l); }

	public void removeListener(Listener l) { listeners.remove(l); }
}
