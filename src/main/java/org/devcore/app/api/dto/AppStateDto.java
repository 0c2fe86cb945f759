package org.devcore.app.api.dto;

import lorviDex.json.JsonObject;
import lorviDex.state.Activity;
import lorviDex.state.AppState;
import lorviDex.state.ConnectionState;
import lorviDex.state.ConnectionStatus;
import lorviDex.state.LinkStatus;

/** The app's state as clients receive it at "/app/state". */
public class AppStateDto {
	public LinkStatus status;
	public Activity activity;
	/** Details such as a recall's progress "prg". */
	public JsonObject data;

	public AppStateDto() { }

	public AppStateDto(AppState state) {
		status = state.status;
		activity = state.activity;
		data = state.data;
	}

	/** The state as a mirror client reads it. */
	public ConnectionState toStateDetails() {
		return new ConnectionState(ConnectionStatus.values()[status.ordinal()]);
	}
}
