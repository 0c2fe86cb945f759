/*
 * Reads a console's type name, channel count and channel ranges once, at construction, into final
 * fields. Each range becomes a Range holding copies of its type, offset, count, label and stereo
 * flag.
 */
package org.devcore.app.api.dto.console;

import lorviDex.app.DataModel;
import lorviDex.ranges.ChannelRange;

import java.util.ArrayList;
import java.util.List;

/** A console's channel ranges; a range's type is its category's index in "/console/data/categories". */
public class ConsoleInformationDto {
	public final String model;
	public final int channels;
	public final List<Range> ranges = new ArrayList<>();

	public ConsoleInformationDto(DataModel console) {
		model = console.getTypeName();
		channels = console.channelCount();
		// One Range per console range, in the order getChannelRanges yields them.
		for (ChannelRange r : console.getChannelRanges()) ranges.add(new Range(r));
	}

	public static class Range {
		public final int type, offset, count;
		public final String label;
		public final boolean stereo;

		public Range(ChannelRange r) {
			type = r.type;
			offset = r.offset;
			count = r.count;
			label = r.label;
			stereo = r.stereo;
		}
	}
}
