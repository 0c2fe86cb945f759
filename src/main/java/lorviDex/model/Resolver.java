package lorviDex.model;

/** Finds what a binding ties to in its target context. */
public interface Resolver {
}
