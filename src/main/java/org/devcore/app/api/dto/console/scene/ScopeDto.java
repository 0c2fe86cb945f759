/*
 * Copies a preset scope's id and name for the scope list answers.
 */
package org.devcore.app.api.dto.console.scene;

import lorviDex.preset.Scope;

public class ScopeDto {
	public final int id;
	public final String name;

	public ScopeDto(Scope s) {
		id = s.id;
		name = s.name;
	}
}
