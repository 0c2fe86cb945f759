package lorviDex.sizes;

/** The room that a layout of the given kind may take. */
public final class SizeConstraints<T> {
}
