/*
 * Lets a holder receive a console feature and hand out the data model and mixer information.
 */
package lorviDex.api;

import lorviDex.app.DataModel;
import lorviDex.mixer.MixerInfo;
import lorviDex.feature.Feature;

public interface ConsoleHolder {
    void setConsole(Feature feature);

    DataModel getDataRoot();

    MixerInfo getMixerInfo();
}
