package lorviDex.session;

/** Hears which console the app now shows (a feature.Feature), or null when none. */
public interface ConsoleHandler {
	void consoleChanged(Object console);
}
