package org.devcore.app.api.dto.console.scene;

import lorviDex.json.JsonObject;

import org.devcore.app.api.dto.console.ChannelDefDto;

/** A channel preset, its scope bits and the channel it is for. */
public class MsPresetDataDto {
	public JsonObject data;
	public int scope;
	public ChannelDefDto channel;
}
