/*
 * Wraps a content widget laid out at a fixed virtual viewport size and draws it scaled uniformly
 * to fit the real bounds, offset to the widget's position. setViewportSize has to come before
 * setBounds, which works out the scale. draw then pushes a scale-and-translate transform around
 * the content. In pass-through mode the content takes the real bounds and draws untransformed.
 */
package lorviDex.elements;

import lorviDex.context.UiContext;
import lorviDex.render.Renderer;
import lorviDex.render.TransformState;
import lorviDex.widget.Widget;

import com.badlogic.gdx.math.Matrix4;

public class ScaledWidget<T extends Widget> extends Widget {

	public ScaledWidget (UiContext context) {
		super(context);
		content = null;
	}

	@Override
	public final void activate () { content.activate(); }

	@Override
	public final void release () { content.release(); }

	public final void setViewportSize (float width, float height) {
		viewWidth = width;
		viewHeight = height;
	}

	@Override
	public final void setBounds (float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;

		if (passThrough) {
			content.setBounds(x, y, width, height);
			return;
		}

		// Example: a 400x300 viewport in 1000x600 bounds is landscape, so width is min(1000,
		// 1.333*600=800)=800 and height 600, and scale is min(600/300, 800/400)=2.
		float aspectRatio = viewWidth / viewHeight;
		float inputRatio = width / height;
		float viewportWidth, viewportHeight;
		if (inputRatio > 1) {
			// Landscape
			viewportWidth = Math.min(width, aspectRatio * height);
			viewportHeight = viewportWidth / aspectRatio;
		} else {
			// Portrait
			viewportHeight = Math.min(height, width / aspectRatio);
			viewportWidth = viewportHeight * aspectRatio;
		}

		scale = Math.min(viewportHeight / viewHeight, viewportWidth / viewWidth);

		// The content always sees the virtual size; the matrix built in draw does the scaling.
		content.setBounds(0, 0, viewWidth, viewHeight);
	}

	@Override
	public final void relayout () { }

	@Override
	public final void draw (Renderer batch, float parentAlpha) {
		if (!visible) return;

		if (passThrough) {
			content.draw(batch, parentAlpha);
			return;
		}

		batch.pushTransform();

		TransformState group = batch.transform;

		// In column-major order, entries 0 and 5 scale x and y, and 12 and 13 translate.
		matrix.idt();
		matrix.val[0] = scale;
		matrix.val[5] = scale;
		matrix.val[10] = 1;
		matrix.val[12] = x;
		matrix.val[13] = y;
		matrix.val[14] = 0;

		group.matrixStack.multiply(matrix);
		group.matrixStack.apply();
		content.draw(batch, parentAlpha);
		batch.popTransform();
	}

	@Override
	public boolean touchDown (float tapX, float tapY, int button) { return false; }

	@Override
	public void touchDragged (float x, float y) { }

	@Override
	public void touchUp (float tapX, float tapY, int button) { }

	private final Matrix4 matrix = new Matrix4();
	private float scale, viewWidth, viewHeight;

	protected boolean passThrough;
	/** The widget this one wraps */
	protected T content;

}
