package lorviDex.settings;

import lorviDex.context.UiContext;
import lorviDex.device.DeviceInfo;
import lorviDex.feature.Feature;
import lorviDex.layout.ColumnLayout;
import lorviDex.layout.LayoutGroup;
import lorviDex.layoutconfig.LayoutConfig;
import lorviDex.nodes.Node;
import lorviDex.panels.Panel;
import lorviDex.ui.Metrics;

/** A panel of one device's settings: bind ties it to the device, buildLayout lines up its parts. */
public abstract class SettingsPanel extends Panel {

	public final LayoutConfig config = new LayoutConfig();

	public SettingsPanel (UiContext context) { super(context); }

	public void bind (DeviceInfo info, Feature feature) { }

	/** The panel is closed: it lets go of the device. */
	public void detach () { }

	public abstract void buildLayout (LayoutGroup layout, LayoutConfig config);

	@Override
	public Node createLayout () {
		ColumnLayout layout = new ColumnLayout(0, Metrics.spacing);
		buildLayout(layout, config);
		return layout;
	}
}
