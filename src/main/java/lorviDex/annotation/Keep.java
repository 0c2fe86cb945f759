package lorviDex.annotation;

/**
 * Marks a class whose name must stay as written, for tools that shrink or rename classes.
 */
public @interface Keep {
}
