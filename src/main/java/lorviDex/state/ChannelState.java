package lorviDex.state;

import lorviDex.factory.FloatArrays;
import lorviDex.control.ControlSpec;

public final class ChannelState {
    public ControlSpec<String> name = FloatArrays.ofString("");
    public ControlSpec<Float> meterLevel = FloatArrays.of(0.0F);
    public ControlSpec<Float> alpha = FloatArrays.of(0.0F);
    public ControlSpec<Float> gain = FloatArrays.of(0.0F);
    public ControlSpec<Float> levelLeft = FloatArrays.of(0.0F);
    public ControlSpec<Float> levelRight = FloatArrays.of(0.0F);
    /**
     * Wall-clock milliseconds of the last SAMPLE. It stays 0 until one arrives, which makes the
     * channel count as stale.
     */
    public long lastUpdate;
}
