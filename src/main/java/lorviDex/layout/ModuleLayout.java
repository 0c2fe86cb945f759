/*
 * Turns each layout entry into a ParamDescriptor with the same feature, variant and ranges, in
 * list order, and hands that list with the model to init.
 */
package lorviDex.layout;

import lorviDex.app.DataModel;
import lorviDex.template.ChannelTemplateBase;
import lorviDex.template.ParamDescriptor;

import java.util.ArrayList;
import java.util.List;

/** Which features the channel modules of each range have. */
public abstract class ModuleLayout extends ChannelTemplateBase {
	protected final void setEntries(List<LayoutEntry> entries, DataModel app) {
		List<ParamDescriptor> descriptors = new ArrayList<>();
		for (LayoutEntry entry : entries) descriptors.add(new ParamDescriptor(entry.feature, entry.variant, entry.ranges));
		init(descriptors, app);
	}
}
