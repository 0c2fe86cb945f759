package lorviDex.library;

import lorviDex.curve.DynamicsCurve;

import java.util.ArrayList;
import java.util.List;

/**
 * The curve groups kept beside the channels, plus curves outside any group (may be null).
 */
public final class CurveLibrary {
    public final List<CurveGroup> groups = new ArrayList<>();
    public List<DynamicsCurve> extraCurves;
}
