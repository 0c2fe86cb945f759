package lorviDex.strip;

import lorviDex.app.AppContext;
import lorviDex.layout.StripContext;
import lorviDex.ranges.ChannelRange;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes and builds a console's channel strips, one per channel of each range.
 */
public abstract class ChannelStripFactoryBase<T extends AppContext> {
    public final T mixer;
    public final StripContext context;
    /** Index within its range of the strip being made; its constructor reads it. */
    int index;

    protected ChannelStripFactoryBase(T mixer, StripContext context) {
        this.mixer = mixer;
        this.context = context;
    }

    public abstract ChannelStripBase<T> createChannelStrip(ChannelRange range);

    public final List<ChannelStripBase<T>> build(List<ChannelRange> ranges) {
        List<ChannelStripBase<T>> strips = new ArrayList<>();
        for (ChannelRange range : ranges) {
            for (this.index = 0; this.index < range.count; this.index++) {
                ChannelStripBase<T> strip = createChannelStrip(range);
                strip.build();
                strips.add(strip);
            }
        }
        return strips;
    }
}
