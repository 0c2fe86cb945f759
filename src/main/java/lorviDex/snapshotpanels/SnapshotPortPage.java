package lorviDex.snapshotpanels;

import lorviDex.context.UiContext;
import lorviDex.navigation.PageHost;
import lorviDex.pages.Page;
import lorviDex.pair.PortPair;
import lorviDex.state.MixerState;

/** A snapshot module page of one port, titled with the port's name and its side. */
abstract class SnapshotPortPage extends Page<MixerState> {
	public final PortPair<String> port;
	private final String side;

	SnapshotPortPage (UiContext context, PortPair<String> port, int id, String side) {
		super(new PageHost(context, null), id);
		this.port = port;
		this.side = side;
	}

	@Override
	public int getPageType () { return 1; }

	@Override
	public void onShow () {
		screen.setTitle(port.name);
		screen.setSubtitle(side);
	}
}
