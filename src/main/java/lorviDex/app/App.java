package lorviDex.app;

import lorviDex.context.UiContext;
import lorviDex.control.ControlSpec;
import lorviDex.images.ImageLoader;
import lorviDex.mixers.Mixer;
import lorviDex.navigation.Navigator;

/**
 * The program's one window and its screens. UI work runs on the UI thread, the one thread of
 * Platform.instance.scheduler().
 */
public class App {

	private final Resources resources = new Resources();
	public final UiContext window = new UiContext(this);
	public final ScreenManager screens = new ScreenManager(this);
	/** The app's pages by address, and its services */
	public final Navigator pages = Navigator.instance;
	public final Services services = new Services();
	/** The mixer a screen attached last; null before any */
	public final ControlSpec<Mixer> mixerHolder = new ControlSpec<>(null);

	public Resources resources () { return resources; }

	/** The home screen, the first one shown */
	@SuppressWarnings("unchecked")
	public <T> T getScreen () { return (T)screens.home; }

	public static final class Resources {
		public final ImageLoader imageLoader = new ImageLoader();
	}
}
