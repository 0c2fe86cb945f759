package lorviDex.api;

import lorviDex.data.DataModel;
import lorviDex.info.MixerInfo;
import lorviDex.mixer.Feature;

/**
 * Gives access to the current console, its data root and the mixer info.
 */
public interface ConsoleHolder {
    void setConsole(Feature feature);

    DataModel getDataRoot();

    MixerInfo getMixerInfo();
}
