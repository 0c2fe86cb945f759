package lorviDex.geom;

/** A rectangle: x, y is its top-left corner, y grows downward. */
public final class Rect {
	public float x, y, width, height;

	public Rect () { }

	public Rect (float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
