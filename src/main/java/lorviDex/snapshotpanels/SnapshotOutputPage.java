package lorviDex.snapshotpanels;

import lorviDex.context.UiContext;
import lorviDex.navigation.PageHost;
import lorviDex.pages.Page;
import lorviDex.pair.PortPair;
import lorviDex.state.MixerState;

/** The snapshot module's page of a port's outputs, titled with the port's name. */
public final class SnapshotOutputPage extends Page<MixerState> {
	public final PortPair<String> port;

	public SnapshotOutputPage (UiContext context, PortPair<String> port) {
		super(new PageHost(context, null), 65);
		this.port = port;
	}

	@Override
	public int getPageType () { return 1; }

	@Override
	public void onShow () {
		screen.setTitle(port.name);
		screen.setSubtitle("Outputs");
	}
}
