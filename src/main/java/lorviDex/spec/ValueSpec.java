package lorviDex.spec;

/** Describes the values a control takes; a store gives a new control its default from it. */
public interface ValueSpec {
	default Object defaultValue() { return 0f; }
}
