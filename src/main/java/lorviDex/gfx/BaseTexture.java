package lorviDex.gfx;

/** An image in graphics memory. */
public class BaseTexture {
	public final int width, height;

	public BaseTexture (int width, int height) {
		this.width = width;
		this.height = height;
	}
}
