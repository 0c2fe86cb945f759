/*
 * Shows an image, looked up by the text given to setText, as one textured quad that can be scaled,
 * rotated and aligned inside the widget's box. onSize takes a region's packed size, and onLoaded
 * swaps the region in, lays it out and makes the widget visible. layoutText stores bounds with y
 * at the top edge and a negative height. draw turns those bounds into four vertices on a sprite
 * batch that has room for them.
 */
package lorviDex.elements;

import lorviDex.annotations.Exposed;
import lorviDex.context.UiContext;
import lorviDex.geom.Rect;
import lorviDex.gfx.BaseTexture;
import lorviDex.images.ImageLoader;
import lorviDex.images.ManagedTexture;
import lorviDex.panels.Scroller;
import lorviDex.render.Debug;
import lorviDex.render.Renderer;
import lorviDex.shaders.Shader;
import lorviDex.widget.Widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class LabelWidget extends Widget implements ImageLoader.Callback {

	public LabelWidget (UiContext context) {
		super(context);
		fontSize = theme.textSize;
	}

	public LabelWidget (UiContext context, String s) {
		this(context);
		setText(s);
	}

	/** A value of 0 means no maximum. Ignored if {@link #wrapText} is enabled */
	public float maxWidth;
	public boolean wrapText;

	/** 0: center, 1: top-center, 2: top-left. Ignored if {@link #wrapText} is enabled */
	public int alignment = 0;

	public float rotation;

	/** Notified whenever the visibility of this widget changes */
	public Scroller scroller;

	@Override
	public final void setVisible (boolean visible) {
		// The change is measured before super.setVisible updates the field, so the scroller hears
		// only real transitions.
		boolean changed = this.visible != visible;
		super.setVisible(visible);
		if (!changed) return;

		if (scroller != null) scroller.setChildVisible(visible);
	}

	public final void resetFontSize () { fontSize = theme.textSize; }

	@Exposed
	public final void setScaleFactor (float scaleFactor) {
		this.scaleFactor = scaleFactor;
		// Layout is redone only when the widget already has a width.
		if (width > 0) relayout();
	}

	public final float getFontSize () { return fontSize; }

	@Exposed
	public void setFontSize (float fontSize) { this.fontSize = fontSize; }

	@Override
	public final Rect getBounds () {
		// A NaN height makes the widget fall back to the inherited bounds; otherwise the stored
		// negative height is flipped, so y 50 with height -20 reports y 30, height 20.
		return Float.isNaN(bounds.height) ?
			super.getBounds() :
			new Rect(bounds.x, bounds.y + bounds.height, bounds.width, -1 * bounds.height);
	}

	@Exposed
	public final void setText (@Exposed String text) {
		if (text == null) {
			setVisible(false);
			return;
		} else if (context.app.resources().imageLoader.load(text, this)) {
			return;
		}
		setVisible(false);
		release();
	}

	@Override
	public void activate () { }

	@Override
	public final void release () {
		if (image != emptyRegion) {
			BaseTexture managed = image.texture;
			if (managed instanceof ManagedTexture) {
				ManagedTexture texture = (ManagedTexture)managed;
				texture.addReferences(-1);
				// Reaching zero references stamps the release time, and the count is clamped so an
				// extra release cannot leave it negative.
				if (texture.references <= 0) {
					texture.releasedAt = System.nanoTime();

					if (texture.references < 0) texture.references = 0;
				}
			}

			image = emptyRegion;
		}
	}

	@Override
	public final void onSize (TextureAtlas.AtlasRegion region) {
		imageWidth = region.packedWidth;
		imageHeight = region.packedHeight;
		preferredSize.width = region.packedWidth;
		preferredSize.height = region.packedHeight;
	}

	@Override
	public final void onLoaded (TextureAtlas.AtlasRegion region) {
		// The image shown until now gives back its reference.
		release();
		image = region;
		if (width > 0) relayout();
		setVisible(true);
	}

	@Override
	public final void relayout () {
		layoutText(x, y, width, height);
	}

	private void layoutText (float left, float bottom, float width, float height) {
		if (wrapText) {
			bounds.x = left;
			bounds.y = bottom;
			bounds.width = width;
			bounds.height = height;
			halfWidth = bounds.width * 0.5f;
			halfHeight = bounds.height * 0.5f;
			return;
		}

		// Without wrapping, the width follows the box and the scale factor, and the height follows
		// the image's aspect ratio: a 200x100 image in a 100-wide box at scale 1 gives 100x50, and
		// with maxWidth 80 both shrink by 0.8 to 80x40.
		float physicalAspectRatio = ((float)imageWidth) / imageHeight;
		float physicalWidth = width * scaleFactor,
			physicalHeight = physicalWidth / physicalAspectRatio;

		if (maxWidth > 0 && physicalWidth > maxWidth) {
			float ratio = maxWidth / physicalWidth;
			physicalWidth *= ratio;
			physicalHeight *= ratio;
		}

		if (physicalHeight > height) {
			// If the result is still too tall, both sides shrink so the height becomes height
			// times scaleFactor; in a 40-tall box at scale 1, a 50-tall image becomes 40 tall.
			float ratio = height * scaleFactor / physicalHeight;
			physicalWidth *= ratio;
			physicalHeight *= ratio;
		}

		if (alignment == 0) {
			// Centering puts the top edge half the image height above the box middle.
			bounds.x = left + width * 0.5f - physicalWidth * 0.5f;
			bounds.y = bottom + height * 0.5f + physicalHeight * 0.5f;
			bounds.width = physicalWidth;
			bounds.height = -physicalHeight;
		} else if (alignment == 1) {
			bounds.x = left + width * 0.5f - physicalWidth * 0.5f;
			bounds.y = bottom + physicalHeight;
			bounds.width = physicalWidth;
			bounds.height = -physicalHeight;
		} else if (alignment == 2) {
			bounds.x = left;
			bounds.y = bottom + physicalHeight;
			bounds.width = physicalWidth;
			bounds.height = -physicalHeight;
		}

		halfWidth = bounds.width * 0.5f;
		halfHeight = bounds.height * 0.5f;
	}

	@Override
	public final void draw (Renderer batch, float parentAlpha) {
		if (!visible) return;

		batch.setFontSize(fontSize);

		TextureRegion region = image;
		SpriteBatch spriteBatch = batch.spriteBatch;
		Shader shader = batch.shaders.current();

		// Move on to another batch until one accepts the texture and has room for the quad
		while (true) {
			// A non-null result from batchFor replaces the current batch and the check repeats
			// with it; with a null result, a batch lacking room for 4 vertices and 6 indices is
			// replaced by the pool's next one.
			if (!spriteBatch.drawing) throw new IllegalStateException("Begin must be called before draw");
			SpriteBatch next = spriteBatch.batchFor(region.texture, shader);
			if (next != null) {
				spriteBatch = next;
				continue;
			}
			if (spriteBatch.vertices.hasRoom(4, 6)) break;

			spriteBatch = spriteBatch.pool.next();
		}

		// Corners are offsets from the quad's center, so rotation turns about it: bounds x 10, y
		// 50, width 100, height -20 give center (60, 40) and offsets of ±50 and ±10.
		float ox = bounds.x + halfWidth;
		float oy = bounds.y + halfHeight;
		float fx = -halfWidth;
		float fy = -halfHeight;
		float lx = bounds.width - halfWidth;
		float ly = bounds.height - halfHeight;

		float x1, y1, x2, y2, x3, y3, x4, y4;
		if (rotation != 0) {
			float cos = com.badlogic.gdx.math.MathUtils.cosDeg(rotation);
			float sin = com.badlogic.gdx.math.MathUtils.sinDeg(rotation);
			x1 = cos * fx - sin * fy;
			y1 = sin * fx + cos * fy;
			x2 = cos * fx - sin * ly;
			y2 = sin * fx + cos * ly;
			x3 = cos * lx - sin * ly;
			y3 = sin * lx + cos * ly;
			// The fourth corner completes the parallelogram from the other three without another
			// rotation.
			x4 = x1 + (x3 - x2);
			y4 = y3 - (y2 - y1);
		} else {
			x1 = fx;
			y1 = fy;
			x2 = fx;
			y2 = ly;
			x3 = lx;
			y3 = ly;
			x4 = lx;
			y4 = fy;
		}

		x1 += ox;
		y1 += oy;
		x2 += ox;
		y2 += oy;
		x3 += ox;
		y3 += oy;
		x4 += ox;
		y4 += oy;

		float u = region.u;
		float v2 = region.v2;
		float u2 = region.u2;
		float v = region.v;
		float color = spriteBatch.colorPacked;
		float z = SpriteBatch.depth.value();
		spriteBatch.vertices.startQuad(spriteBatch.idx);
		spriteBatch.vertices.add(x1, y1, z, color, u, v2);
		spriteBatch.vertices.add(x2, y2, z, color, u, v);
		spriteBatch.vertices.add(x3, y3, z, color, u2, v);
		spriteBatch.vertices.add(x4, y4, z, color, u2, v2);
		if (Debug.enabled) drawDebug(batch);
	}

	@Override
	public boolean touchDown (float tapX, float tapY, int button) { return false; }

	@Override
	public void touchDragged (float x, float y) { }

	@Override
	public void touchUp (float tapX, float tapY, int button) { }

	protected TextureRegion image = emptyRegion;
	private final Rect bounds = new Rect();

	private float scaleFactor = 1, halfWidth, halfHeight;
	protected float fontSize;
	private int imageWidth, imageHeight;

}
