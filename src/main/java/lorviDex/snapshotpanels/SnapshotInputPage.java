package lorviDex.snapshotpanels;

import lorviDex.context.UiContext;
import lorviDex.pair.PortPair;

/** The snapshot module's page of a port's inputs. */
public final class SnapshotInputPage extends SnapshotPortPage {
	public SnapshotInputPage (UiContext context, PortPair<String> port) { super(context, port, 64, "Inputs"); }
}
