/*
 * Lists the channel ranges that can be send targets, each copied into ConsoleInformationDto's
 * Range record.
 */
package org.devcore.app.api.dto;

import lorviDex.ranges.ChannelRange;

import java.util.ArrayList;
import java.util.List;

import org.devcore.app.api.dto.console.ConsoleInformationDto;

/** The ranges that channels can send to. */
public class SendTargetsDto {
	public final List<ConsoleInformationDto.Range> targets = new ArrayList<>();

	public SendTargetsDto(List<ChannelRange> ranges) {
		// Keeps the order of the given list; an empty list leaves targets empty.
		for (ChannelRange r : ranges) targets.add(new ConsoleInformationDto.Range(r));
	}
}
