package org.devcore.app.api.dto.console;

import lorviDex.appstate.AppState;
import lorviDex.channel.Channel;
import lorviDex.model.ChannelRoot;

/** A channel by its absolute number, with its name and range type. */
public class ChannelDefDto {
	public int index;
	public String name;
	public int type;

	public ChannelDefDto() { }

	public ChannelDefDto(int index, Channel ch) {
		this.index = index;
		name = ch.config.name.get();
		type = ch.range.type;
	}

	/** The attached console's channel at index. */
	public Channel resolve(ChannelRoot root, AppState bridge) { return root.channel(index); }
}
