package lorviDex.screens;

import lorviDex.app.App;
import lorviDex.context.UiContext;
import lorviDex.control.ControlSpec;
import lorviDex.mixers.Mixer;

/** A screen for a mixer connection: creating it connects, and it fills its frame as it goes. */
public abstract class MixerScreen extends Screen {

	protected final App owner;
	/** The app's window */
	protected final UiContext frame;
	/** The app's mixer: a screen publishes the one it attached here. */
	protected final ControlSpec<Mixer> mixerHolder;

	protected MixerScreen (App app, int id) {
		super(app.screens, id);
		owner = app;
		frame = window;
		mixerHolder = app.mixerHolder;
	}

	@Override
	public void create () { connect(); }

	public abstract void connect ();

	/** Returns whether the screen stays open. */
	public abstract boolean disconnect ();

	public abstract boolean shouldReconnect ();

	public abstract void onPause ();
}
