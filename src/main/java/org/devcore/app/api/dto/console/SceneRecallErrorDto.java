package org.devcore.app.api.dto.console;

import java.util.ArrayList;
import java.util.List;

/** What the last recall could not set. */
public class SceneRecallErrorDto {
	public final List<String> errors = new ArrayList<>(), warnings = new ArrayList<>();
}
