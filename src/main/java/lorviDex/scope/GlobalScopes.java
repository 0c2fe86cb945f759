package lorviDex.scope;

import lorviDex.preset.Scope;

import java.util.List;

/** The scopes of the values that belong to no channel. */
public final class GlobalScopes {
	private static final List<Scope> ALL = List.of(new Scope(1, "Inputs", false, "input"),
			new Scope(2, "Routing", false, "output", "routing", "assign"),
			new Scope(4, "Preferences", false, "preference"), new Scope(8, "Other", true));

	private GlobalScopes() { }

	public static List<Scope> all() { return ALL; }
}
