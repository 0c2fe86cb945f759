package lorviDex.util;

/**
 * Callbacks that build a value from an object that exists only once they are called.
 */
public final class Resolvers {
    private Resolvers() {
    }

    public interface Creator<R, A> {
        R get(A arg);
    }
}
