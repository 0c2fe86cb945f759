package lorviDex.prefs;

import lorviDex.settings.Settings;

/** A whole number kept in a device's preferences under a key; it reads def while unset. */
public final class IntPreference {
	private final String key;
	private final Settings preferences;
	private final int def;

	public IntPreference (String key, Settings preferences, int def) {
		this.key = key;
		this.preferences = preferences;
		this.def = def;
	}

	public int get () { return preferences.getInt(key, def); }

	public void set (int value) { preferences.set(key, value); }
}
