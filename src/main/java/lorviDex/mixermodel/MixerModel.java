package lorviDex.mixermodel;

import lorviDex.app.AppContext;

/** The model of a mixer reached over its send and receive ports; it has the base model's parts. */
public class MixerModel extends AppContext<Object> {
	public MixerModel () { super(null); }
}
