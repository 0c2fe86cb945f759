package lorviDex.render;

import lorviDex.shaders.Shader;
import lorviDex.widget.Widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Draws a widget tree through the engine's sprite batch. The engine is a stand-in here, so
 * nothing reaches a screen.
 */
public final class Renderer {

	public final SpriteBatch spriteBatch = new SpriteBatch();
	public final Shader.Stack shaders = new Shader.Stack();
	public final TransformState transform = new TransformState();
	public void setFontSize (float fontSize) { }

	public void pushTransform () { transform.matrixStack.push(); }

	public void popTransform () { transform.matrixStack.pop(); }

	/** Draws one frame of the tree under root. */
	public void draw (Widget root) {
		spriteBatch.drawing = true;
		try {
			root.draw(this, 1);
		} finally {
			spriteBatch.drawing = false;
		}
	}
}
