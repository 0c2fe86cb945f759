/*
 * Builds the graphic EQ: one enable switch plus one band parameter for each band slot of the
 * default layout.
 */
package lorviDex.mixer.channel;

import lorviDex.dynamics.DynamicsModule;
import lorviDex.eq.GraphicEqNode;
import lorviDex.nodes.ProcessorBuilder;

import java.util.ArrayList;
import java.util.List;

public final class GeqBuilder extends ProcessorBuilder<GraphicEqNode, DynamicsModule> {

    public GeqBuilder(DynamicsModule module) {
        super(module);
    }

    public GraphicEqNode build() {
        var eq = new GraphicEqNode(GraphicEqNode.defaultLayout);

        var enabled = switchParam(module.settings.modulePath() + "/geq/geq_sw", false);
        eq.setSwitch(enabled);

        List bands = new ArrayList<>();
        for (int i = 0; i < eq.bandSlots.length; i++) {
            // Paths number from 1, so slot 0 uses geq_band_1. Every band shares the geqBand
            // descriptor, and list order matches slot order.
            bands.add(param(module.settings.modulePath() + "/geq/geq_band_" + (i + 1), descriptors.geqBand));
        }
        eq.setBands(bands);

        return eq;
    }
}
