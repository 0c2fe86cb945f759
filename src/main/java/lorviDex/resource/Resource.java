package lorviDex.resource;

/** A file a console kind ships, found by path. */
public interface Resource {
}
