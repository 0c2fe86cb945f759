package lorviDex.model;

import lorviDex.ranges.ChannelRange;
import lorviDex.session.SessionModel;
import lorviDex.strip.ChannelStripBase;

/**
 * The parameter paths of one session strip: "<range label>/<number>" and what lies below it.
 */
public final class ChannelModel {
    public final ChannelStripBase<?> strip;

    public ChannelModel(SessionModel session, ChannelStripBase<?> strip) {
        this.strip = strip;
    }

    public final String getBasePath() {
        return pathOf(this.strip.range, this.strip.index);
    }

    /** The input level: the input channel's trim, a bus's trim or an aux channel's own. */
    public final String getInputPath() {
        switch (this.strip.range.type) {
            case 0:
                return getBasePath() + "/Channel_Input/trim";
            case 4:
            case 5:
                return getBasePath() + "/Buss_Trim/trim";
            default:
                return getBasePath() + "/trim";
        }
    }

    /** The send to channel i of the bus range. */
    public final String getSendPath(ChannelRange bus, int i) {
        return getBasePath() + "/" + pathOf(bus, i);
    }

    private static String pathOf(ChannelRange range, int i) {
        return range.label + "/" + (i + 1);
    }
}
