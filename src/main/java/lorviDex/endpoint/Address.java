package lorviDex.endpoint;

/** A parameter of a console as its protocol addresses it. */
public interface Address {
}
