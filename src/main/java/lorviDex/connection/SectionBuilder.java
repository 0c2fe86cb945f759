/*
 * Flattens a context's curves into an ordered list of sections. It first makes one section per run
 * of consecutive channels sharing the same range object, then one final section gathering the
 * curve library's curves. TablePacket reads the resulting sections list when encoding.
 */
package lorviDex.connection;

import lorviDex.channel.Channel;
import lorviDex.app.AppContext;
import lorviDex.curve.ChannelCurve;
import lorviDex.curve.DynamicsCurve;
import lorviDex.library.CurveGroup;
import lorviDex.library.CurveLibrary;
import lorviDex.ranges.ChannelRange;

import java.util.ArrayList;
import java.util.List;

public final class SectionBuilder  {
    public List<Section> sections = new ArrayList<>();

    /**
     * Groups the curves of consecutive channels sharing a range into sections.
     * @param context the context to read channels from
     */
    public final void populate(final AppContext<?> context) {
        // Each call rebuilds the list from scratch, so repeated calls do not accumulate sections.
        this.sections.clear();
        ChannelRange curr = null;
        Section section = null;
        for (Channel channel : context.channels) {
            // Ranges are compared by identity, so channels with ranges A, A, B, A give three
            // sections (A, B, A), not two.
            if (curr == null || curr != channel.assignment.range) {
                if (section != null) this.sections.add(section);
                section = new Section();
                section.kind = 0;
                section.key = channel.assignment.range.id;
                curr = channel.assignment.range;
            }
            // addItem drops nulls, so a channel contributes only the curves and insert curves it
            // actually has.
            section.addItem(channel.primaryCurve);
            section.addItem(channel.secondaryCurve);
            section.addItem(channel.tertiaryCurve);
            section.addItem(channel.quaternaryCurve);
            if (channel.primaryInsert != null) {
                section.addItem(channel.primaryInsert.mainCurve);
                section.addItem(channel.primaryInsert.sideCurve);
            }
            if (channel.secondaryInsert != null) {
                section.addItem(channel.secondaryInsert.mainCurve);
                section.addItem(channel.secondaryInsert.sideCurve);
            }
        }
        // Closes the last channel section, which the loop only adds once a new range starts.
        this.sections.add(section);
        section = new Section();
        // The library section keeps key 0 and is still added when the library is null, in which
        // case it is empty.
        section.kind = 1; 
        CurveLibrary library = context.curveLibrary;
        if (library != null) {
            for (CurveGroup group : library.groups) {
                for (ChannelCurve curve : group.primaryCurves) section.addItem(curve);
                for (ChannelCurve curve : group.secondaryCurves) section.addItem(curve);
            }
            if (library.extraCurves != null) {
                for (DynamicsCurve curve : library.extraCurves) section.addItem(curve);
            }
        }
        this.sections.add(section);
    }

    public static final class Section {
        public int kind = 0;

        public int key;

        public List<DynamicsCurve> items = new ArrayList<>();

        final void addItem(final DynamicsCurve curve) {
            if (curve == null) return;
            this.items.add(curve); 
        }
    }
}
