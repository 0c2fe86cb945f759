/*
 * Observable per-channel values that MixerClient fills from mixer replies, plus lastUpdate, the
 * System.currentTimeMillis time of the last meter sample, which is 0 until one arrives.
 */
package lorviDex.state;

import lorviDex.factory.ObservableValue;
import lorviDex.control.ControlSpec;

public final class ChannelState {
    public ControlSpec<String> name = ObservableValue.ofString("");
    public ControlSpec<Float> meterLevel = ObservableValue.of(0.0F);
    public ControlSpec<Float> alpha = ObservableValue.of(0.0F);
    public ControlSpec<Float> gain = ObservableValue.of(0.0F);
    public ControlSpec<Float> levelLeft = ObservableValue.of(0.0F);
    public ControlSpec<Float> levelRight = ObservableValue.of(0.0F);
    public long lastUpdate;
}
