package org.devcore.app.api.dto.console.scene;

import java.util.ArrayList;
import java.util.List;

/** The scopes a recall can choose: global ones and a channel's. */
public class ScopesDto {
	public final List<ScopeDto> global = new ArrayList<>(), channel = new ArrayList<>();
}
