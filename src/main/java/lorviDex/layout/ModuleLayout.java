package lorviDex.layout;

import lorviDex.app.DataModel;
import lorviDex.template.ChannelTemplateBase;
import lorviDex.template.ParamDescriptor;

import java.util.ArrayList;
import java.util.List;

/** Which features the channel modules of each range have. */
public abstract class ModuleLayout extends ChannelTemplateBase {
	protected final void setEntries(List<LayoutEntry> entries, DataModel app) {
		List<ParamDescriptor> d = new ArrayList<>();
		for (LayoutEntry e : entries) d.add(new ParamDescriptor(e.feature, e.variant, e.ranges));
		init(d, app);
	}
}
