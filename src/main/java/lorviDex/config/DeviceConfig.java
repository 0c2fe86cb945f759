package lorviDex.config;

import lorviDex.app.DataModel;
import lorviDex.format.RangeFormat;
import lorviDex.paramdefs.ParamsBase;
import lorviDex.ranges.ChannelRange;
import lorviDex.selection.SourceSelection;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout of a console with analog inputs, two stereo inputs (four channels, left then right),
 * aux buses, a main bus and a player, and the device's own source channels (channelLayout,
 * numbered -1 downward). A range's kind is its meter group: inputs 0, stereo inputs 1, buses 4,
 * the main bus 6. The Dante, slot and USB ranges hold no channels unless a console has them.
 */
public class DeviceConfig extends DataModel {
	public final ParamsBase defaults;
	public int analogInputCount = 16, analogOutputCount = 8;
	public final ChannelRange analogRange = channels, danteRange = new ChannelRange(7, 0), slotRange = new ChannelRange(8, 0),
			usbRange = new ChannelRange(9, 0), playerRange = new ChannelRange(5, 1), channelLayout = new ChannelRange(2, 8);
	public final ChannelRange mainChannel = mains;
	public final SourceSelection inputSelection = new SourceSelection(0), outputSelection = new SourceSelection(3);

	public DeviceConfig(ParamsBase defaults) {
		this.defaults = defaults;
		channels.label = "Ch";
		auxInputs.label = "St";
		auxInputs.count = 4;
		buses.label = "Aux";
		buses.count = 8;
		buses.kind = 4;
		mains.label = "Main";
		mains.count = 1;
		mains.stereo = true;
		mains.type = mains.kind = 6;
		playerRange.label = "Player";
		playerRange.stereo = true;
		channelLayout.label = "Source";
		channels.addSendTarget(buses);
		auxInputs.addSendTarget(buses);
		channelLayout.index = -1;
		sources.add(inputSelection);
		sources.add(outputSelection);
	}

	/** The levels the analyser shows, in dB. */
	public RangeFormat getAnalyzerSettings() { return new RangeFormat(-80, 0, 1, " dB", 0, "RTA", -80); }

	/** The input channels follow the analog input count. */
	@Override
	public List<ChannelRange> getChannelRanges() {
		channels.count = analogInputCount;
		return new ArrayList<>(List.of(channels, auxInputs, buses, mains, danteRange, slotRange, usbRange, playerRange));
	}
}
