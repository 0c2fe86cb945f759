package lorviDex.sync;

/** A tie between a context and what a resolver finds in it. */
public interface Binding {
}
