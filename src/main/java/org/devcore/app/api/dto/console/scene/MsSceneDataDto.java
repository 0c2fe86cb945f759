package org.devcore.app.api.dto.console.scene;

import lorviDex.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** A scene and, for a recall, its scopes; no scope recalls everything. */
public class MsSceneDataDto {
	public JsonObject data;
	public int globalScope;
	public List<ChannelScopeDto> channelScopes = new ArrayList<>();
}
