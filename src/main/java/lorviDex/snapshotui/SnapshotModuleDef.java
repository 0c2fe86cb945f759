/*
 * Module UI for snapshots, built on a SnapshotConnection to the host and a new DeviceProfile. It
 * supplies its own menu bar, strip view and channel panel, and its own input and output pages for
 * bank 0. Any other bank falls back to the base class pages. It returns no panel provider and a
 * layout provider whose layouts are null.
 */
package lorviDex.snapshotui;

import lorviDex.channelpanels.ChannelPanel;
import lorviDex.modules.ModuleUi;
import lorviDex.pages.Page;
import lorviDex.pages.PageFactory;
import lorviDex.pair.PortPair;
import lorviDex.context.UiContext;

public final class SnapshotModuleDef extends ModuleUi {
    public SnapshotModuleDef(lorviDex.hosts.ModuleHost host) {

        super(new lorviDex.snapshotconnection.SnapshotConnection(host), new lorviDex.device.DeviceProfile());
    }

    @Override
    public final lorviDex.menubars.MenuBar createMenuBar(UiContext context) {

        return new SnapshotsMenu(context);
    }

    @Override
    public final PageFactory<Page<lorviDex.state.MixerState>> createOutputPages(PortPair<String> port, int bankId) {

        // Only bank 0 gets a snapshot output page. For example, bankId 1 takes the default branch
        // and gets the base class pages.
        switch (bankId) {
            case 0:

                // The factory is built with null and makes a new SnapshotOutputPage each time
                // create is called, using the port captured here.
                return new PageFactory<Page<lorviDex.state.MixerState>>(null) {
                    @Override
                    public final Page create(UiContext context) {
                        return new lorviDex.snapshotpanels.SnapshotOutputPage(context, port);
                    }
                };
            default:

                return super.createOutputPages(port, bankId);
        }
    }

    @Override
    public final PageFactory<Page<lorviDex.state.MixerState>> createInputPages(PortPair<String> port, int bankId) {

        // This switch has no default. Every bank other than 0 leaves it and reaches the base call
        // below.
        switch (bankId) {
            case 0:

                return new PageFactory<Page<lorviDex.state.MixerState>>(null) {
                    @Override
                    public final Page create(UiContext context) {

                        return new lorviDex.snapshotpanels.SnapshotInputPage(context, port);
                    }
                };
        }

        return super.createInputPages(port, bankId);
    }

    @Override
    public final lorviDex.strips.StripView createStripView(UiContext context, boolean stereoOutput, int rate) {

        // Only the context and the stereo flag are passed to the strip view.
        return new lorviDex.snapshotstrips.SnapshotStripView(context, stereoOutput);
    }

    @Override
    public final ChannelPanel createChannelPanel(UiContext context) {

        return new lorviDex.snapshotpanels.SnapshotChannelPanel(context);
    }

    @Override
    public final lorviDex.modules.PanelProvider getPanelProvider() {

        return null;
    }

    @Override
    public final lorviDex.modules.LayoutProvider getLayoutProvider() {

        return new NoLayoutProvider();
    }

}
