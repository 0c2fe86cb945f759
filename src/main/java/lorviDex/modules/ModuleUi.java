package lorviDex.modules;

import lorviDex.channelpanels.ChannelPanel;
import lorviDex.context.UiContext;
import lorviDex.device.DeviceProfile;
import lorviDex.hosts.ModuleHost;
import lorviDex.menubars.MenuBar;
import lorviDex.pages.Page;
import lorviDex.pages.PageFactory;
import lorviDex.pair.PortPair;
import lorviDex.state.MixerState;
import lorviDex.strips.StripView;

/**
 * What a device module shows: its menu bar, the pages of a port's inputs and outputs in each bank,
 * its strip view and channel panel, and the providers of its own panels and screen layouts. By
 * default a module has the plain parts, no pages of its own and no providers.
 */
public abstract class ModuleUi {
	public final ModuleHost connection;
	public final DeviceProfile profile;

	protected ModuleUi (ModuleHost connection, DeviceProfile profile) {
		this.connection = connection;
		this.profile = profile;
	}

	public MenuBar createMenuBar (UiContext context) { return new MenuBar(context); }

	public PageFactory<Page<MixerState>> createOutputPages (PortPair<String> port, int bankId) { return null; }

	public PageFactory<Page<MixerState>> createInputPages (PortPair<String> port, int bankId) { return null; }

	public StripView createStripView (UiContext context, boolean stereoOutput, int rate) { return new StripView(context); }

	public ChannelPanel createChannelPanel (UiContext context) { return new ChannelPanel(context); }

	public PanelProvider getPanelProvider () { return null; }

	public LayoutProvider getLayoutProvider () { return null; }
}
