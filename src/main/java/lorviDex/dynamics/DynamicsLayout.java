/*
 * Declares the fixed layout for dynamics modules. The constructor builds thirteen LayoutEntry
 * objects and hands the list, with the model, to setEntries. Each entry pairs a numeric id and a
 * second argument of 0 with the data-model channel ranges it covers.
 */
package lorviDex.dynamics;

import lorviDex.layout.LayoutEntry;
import lorviDex.layout.ModuleLayout;
import lorviDex.app.DataModel;
import lorviDex.ranges.ChannelRange;

import java.util.ArrayList;
import java.util.List;

public final class DynamicsLayout extends ModuleLayout {

    public DynamicsLayout(DataModel app) {
        List entries = new ArrayList<>();

        // The same ids appear in DynamicsModule's supports(...) checks. For example, 3 guards
        // createDynamics1 and 11 guards the high-pass band inside createFilter.
        entries.add(new LayoutEntry(3, 0, new ChannelRange[]{app.channels}));
        entries.add(new LayoutEntry(11, 0, new ChannelRange[]{app.channels}));

        entries.add(new LayoutEntry(9, 0, new ChannelRange[]{app.channels, app.auxInputs,
                app.returns, app.buses, app.mains}));
        entries.add(new LayoutEntry(10, 0, new ChannelRange[]{app.channels, app.auxInputs, app.returns, app.buses}));

        entries.add(new LayoutEntry(8, 0, new ChannelRange[]{app.channels, app.buses, app.mains}));
        entries.add(new LayoutEntry(4, 0, new ChannelRange[]{app.channels, app.buses, app.mains}));

        entries.add(new LayoutEntry(5, 0, new ChannelRange[]{app.channels, app.auxInputs, app.returns, app.buses, app.mains}));
        entries.add(new LayoutEntry(0, 0, new ChannelRange[]{app.channels, app.returns, app.buses}));
        entries.add(new LayoutEntry(1, 0, new ChannelRange[]{app.channels, app.buses}));
        // Entry 12 is the only one without app.channels; it lists just buses and mains.
        entries.add(new LayoutEntry(12, 0, new ChannelRange[]{app.buses, app.mains}));

        entries.add(new LayoutEntry(6, 0, new ChannelRange[]{app.channels, app.auxInputs}));
        entries.add(new LayoutEntry(7, 0, new ChannelRange[]{app.channels}));
        entries.add(new LayoutEntry(2, 0, new ChannelRange[]{app.channels, app.auxInputs, app.returns}));
        this.setEntries(entries, app);
    }

}
