package lorviDex.library;

import lorviDex.curve.ChannelCurve;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored curves for the primary and secondary channel slots.
 */
public final class CurveGroup {
    public final List<ChannelCurve> primaryCurves = new ArrayList<>();
    public final List<ChannelCurve> secondaryCurves = new ArrayList<>();
}
