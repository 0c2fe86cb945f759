package lorviDex.preset;

import java.util.List;

/**
 * A part of a scene or preset that a recall can take or leave, as a bit. A value falls in the first
 * scope with one of its keys in the value's path; the last scope takes the rest.
 */
public final class Scope {
	public final int id;
	public final String name;
	/** Recalled with everything, but not offered for choosing. */
	public final boolean hidden;
	private final String[] keys;

	public Scope(int id, String name, boolean hidden, String... keys) {
		this.id = id;
		this.name = name;
		this.hidden = hidden;
		this.keys = keys;
	}

	public static int of(List<Scope> scopes, String path) {
		String p = path.toLowerCase();
		for (Scope s : scopes)
			for (String k : s.keys)
				if (p.contains(k)) return s.id;
		return scopes.get(scopes.size() - 1).id;
	}

	public static int all(List<Scope> scopes) {
		int bits = 0;
		for (Scope s : scopes) bits |= s.id;
		return bits;
	}
}
