package lorviDex.handler;

import lorviDex.device.DeviceInfo;
import lorviDex.target.ConnectionTarget;

/** One connection attempt of a console kind; its listener hears how it ended. */
public abstract class Handler {
	public Listener listener;

	public interface Listener {
		void onConnected (DeviceInfo info);

		void onFailed (String reason);
	}

	public abstract void prepare ();

	/** Connects to the target, on the calling thread. */
	public abstract void begin (ConnectionTarget target);

	public abstract void pause ();

	public abstract void resume ();

	public abstract void cancel ();
}
