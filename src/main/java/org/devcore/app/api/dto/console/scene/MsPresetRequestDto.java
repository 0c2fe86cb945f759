package org.devcore.app.api.dto.console.scene;

import org.devcore.app.api.dto.console.ChannelDefDto;

/** Which channel's preset to get, in which scope bits. */
public class MsPresetRequestDto {
	public ChannelDefDto src;
	public int scope;
}
