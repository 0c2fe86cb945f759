package lorviDex.snapshotpanels;

import lorviDex.context.UiContext;
import lorviDex.pair.PortPair;

/** The snapshot module's page of a port's outputs. */
public final class SnapshotOutputPage extends SnapshotPortPage {
	public SnapshotOutputPage (UiContext context, PortPair<String> port) { super(context, port, 65, "Outputs"); }
}
