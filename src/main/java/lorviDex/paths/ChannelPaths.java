package lorviDex.paths;

import lorviDex.mapping.DynamicsSettings;
import lorviDex.modules.ChannelModule;
import lorviDex.ranges.ChannelRange;

/**
 * The parameter paths of one channel module, under "sonicview/{group}/{name}_{number}" by its
 * range's type; input channel n is "sonicview/channels/channel_n" as ChannelMap.channelPath gives it.
 */
public final class ChannelPaths extends DynamicsSettings {
	private static final String[] GROUPS = {"channels/channel", "stereo_inputs/stereo_in", "returns/return", "aux/aux",
			"buses/bus", "player/player", "main/main", "dante/dante", "slot/slot", "usb/usb"};
	private static final String[] SENDS = {"channel", "stereo", "return", "aux", "bus", "player", "main", "dante", "slot", "usb"};
	private final String base;

	public ChannelPaths(ChannelModule<?> m) { base = "sonicview/" + GROUPS[m.range.type] + "_" + (m.index + 1); }

	public String modulePath() { return base; }

	public String channelPrefix() { return base; }

	public String stereoPath() { return base; }

	public String sourceAPath(int side) { return base + "/input/source_a_" + (side + 1); }

	public String sourceBPath(int side) { return base + "/input/source_b_" + (side + 1); }

	public String filterPath() { return base + "/filter"; }

	public String linkSwitchPath() { return base + "/fader/link_sw"; }

	public String balancePath() { return base + "/pan/pan_balance"; }

	public String dyn1Path() { return base + "/dyn1"; }

	public String dyn2Path() { return base + "/dyn2"; }

	public String eqPrefix() { return base + "/eq"; }

	public String bandPrefix(int band) { return eqPrefix() + "/band_" + (band + 1); }

	public String edgePath(int band) { return bandPrefix(band) + "/eq_band_type"; }

	/** The send to slot i of a bus of this type, numbered by pairs when paired. */
	public String sendPath(int type, int i, boolean paired, String prefix, boolean oneBased) {
		return base + prefix + SENDS[type] + "_" + ((paired ? i / 2 : i) + (oneBased ? 1 : 0));
	}

	/** The pan of the send to slot i of a stereo bus; mono buses have none. */
	public String sendPanPath(ChannelRange bus, int i) {
		return bus.stereo ? base + "/send_pan/send_pan_" + SENDS[bus.type] + "_" + (i + 1) : null;
	}
}
