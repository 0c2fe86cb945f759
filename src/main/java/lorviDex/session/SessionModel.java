package lorviDex.session;

import lorviDex.app.DataModel;
import lorviDex.model.SessionData;
import lorviDex.ranges.ChannelRange;

import java.util.List;

/**
 * The channels of a console fed by session messages: input channels (main), aux channels and
 * buses (alt) as strips, and the meters. Each range holds the names its message gave it.
 */
public class SessionModel extends DataModel {
    public SessionData sessionData = new SessionData();
    /** Absolute number of the active channel. */
    public int activeIndex;

    public SessionModel() {
        this.mainRange.label = "Channel";
        this.auxRange.label = "Aux";
        this.auxRange.type = this.auxRange.kind = 8;
        this.altRange.label = "Bus";
        this.altRange.type = this.altRange.kind = 4;
        this.mainRange.addSendTarget(this.altRange);
        this.auxRange.addSendTarget(this.altRange);
    }

    @Override
    public List<ChannelRange> getChannelRanges() {
        return List.of(this.mainRange, this.auxRange, this.altRange);
    }

    /** Sizes every range to the names it holds, then numbers the channels again. */
    @Override
    public void refresh() {
        for (ChannelRange r : List.of(this.mainRange, this.auxRange, this.altRange, this.meterRange)) {
            r.count = r.value == null ? 0 : r.value.length;
        }
        super.refresh();
    }

    /** Whether the channel at index in the range of this type is flagged 1: fed by an alternate input. */
    public boolean hasAltInput(int type, int index) {
        int[] flags = this.sessionData.flags;
        return type == this.altRange.type && index < flags.length && flags[index] == 1;
    }
}
