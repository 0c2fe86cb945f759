package lorviDex.images;

import lorviDex.gfx.BaseTexture;

/** A texture the image loader shares between the widgets that show it. */
public final class ManagedTexture extends BaseTexture {
	public int references;
	/** When references last fell to 0, by System.nanoTime */
	public long releasedAt;

	public ManagedTexture (int width, int height) { super(width, height); }

	public void addReferences (int count) { references += count; }
}
