package lorviDex.render;

import lorviDex.shaders.Shader;
import lorviDex.widget.Widget;

import com.badlogic.gdx.graphics.g2d.g;

/**
 * Draws a widget tree through the engine's sprite batch. The engine is a stand-in here, so
 * nothing reaches a screen.
 */
public final class Renderer {

	public final g spriteBatch = new g();
	public final Shader.Stack shaders = new Shader.Stack();
	public final TransformState transform = new TransformState();
	public void setFontSize (float fontSize) { }

	public void pushTransform () { transform.matrixStack.push(); }

	public void popTransform () { transform.matrixStack.pop(); }

	/** Draws one frame of the tree under root. */
	public void draw (Widget root) {
		spriteBatch.c_3 = true;
		try {
			root.draw(this, 1);
		} finally {
			spriteBatch.c_3 = false;
		}
	}
}
