package lorviDex.descriptor;

/** What a console kind tells of itself beyond its name. */
public interface Descriptor {
}
