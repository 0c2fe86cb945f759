package org.devcore.app.api.dto.console.scene;

/** Recall channel src's settings in the scope's bits onto channel dest. */
public class ChannelScopeDto {
	public int src, dest, scope;
}
