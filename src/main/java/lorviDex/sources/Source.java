package lorviDex.sources;

/** An input source that a channel can take its signal from. */
public interface Source {
	String getName();
}
