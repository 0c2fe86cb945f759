package lorviDex.main;

import lorviDex.app.AppContext;
import lorviDex.app.ScreenManager;
import lorviDex.event.ReporterSource;
import lorviDex.host.TileHost;
import lorviDex.meters.ChannelMeterPage;
import lorviDex.meters.IoMeterPage;
import lorviDex.meters.RtaMeterPage;
import lorviDex.screens.Screen;

/**
 * The screen the program opens on. Its events take event 3 when licences change; licensePage is
 * where they are managed. How it looks is left to the screens.
 */
public class MainScreen extends Screen {
	public final ReporterSource events = new ReporterSource();
	public final LicensePage licensePage;

	public MainScreen (ScreenManager manager) {
		super(manager, 0);
		licensePage = new LicensePage(manager);
	}

	@Override
	public void create () { window.setTitle("Main"); }

	/** Shows a connected console's pages in the window, the channel meters first. */
	public TileHost open (AppContext<?> app) {
		TileHost pages = new TileHost(window, app);
		ChannelMeterPage first = pages.add("Channels", new ChannelMeterPage(pages));
		pages.add("I/O", new IoMeterPage(pages));
		pages.add("RTA", new RtaMeterPage(pages));
		pages.show(first);
		return pages;
	}
}
