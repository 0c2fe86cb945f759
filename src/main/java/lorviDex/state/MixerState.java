/*
 * Model name and channel list of one mixer; MixerClient adds two channels and indexes them from 1.
 */
package lorviDex.state;

import lorviDex.factory.ObservableValue;
import lorviDex.control.ControlSpec;

import java.util.ArrayList;
import java.util.List;

public final class MixerState {
    public ControlSpec<String> modelName = ObservableValue.ofString("");
    public List<ChannelState> channels = new ArrayList<>();
}
