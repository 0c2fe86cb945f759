package lorviDex.eq;

/** A part of an EQ block. */
public interface EqElement {
}
