/*
 * A mutable width and height, both zero until set.
 */
package lorviDex.geom;

public final class Size {
	public float width, height;
}
