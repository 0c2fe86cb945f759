package lorviDex.model;

/** A place in a console's model that views and items are made for. */
public interface Node {
}
