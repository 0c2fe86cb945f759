package lorviDex.nodes;

import lorviDex.channel.ChannelData;
import lorviDex.control.ControlSpec;
import lorviDex.util.Pair;

/** The stereo link of a channel with the next one. */
public abstract class StereoNode {
	public ControlSpec<Boolean> linkParam;

	public void setLinkParam(ControlSpec<Boolean> p) { linkParam = p; }

	public abstract Pair<ChannelData, ChannelData> linkedPair();
}
