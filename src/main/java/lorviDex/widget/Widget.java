package lorviDex.widget;

import lorviDex.context.UiContext;
import lorviDex.geom.Rect;
import lorviDex.nodes.Node;
import lorviDex.render.Renderer;
import lorviDex.ui.Theme;
import lorviDex.views.View;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.List;

/** Base of everything drawn in a window. setBounds places it and calls relayout. */
public abstract class Widget extends Node implements View {

	/** The region of a widget that has no image */
	protected static final TextureRegion emptyRegion = new TextureRegion();

	public final UiContext context;
	protected final Theme theme;
	public boolean visible = true;
	private final Meta meta = new Meta();

	public Widget (UiContext context) {
		this.context = context;
		theme = context.theme;
	}

	public void setVisible (boolean visible) { this.visible = visible; }

	public Rect getBounds () { return new Rect(x, y, width, height); }

	public Meta meta () { return meta; }

	/** Widgets that have states act on it. */
	public void setState (int state) { }

	public void activate () { }

	public void release () { }

	public void draw (Renderer batch, float parentAlpha) { }

	/** Bounds outlines are engine line drawing, which the stand-in engine leaves out. */
	protected void drawDebug (Renderer batch) { }

	public boolean touchDown (float x, float y, int button) { return false; }

	public void touchDragged (float x, float y) { }

	public void touchUp (float x, float y, int button) { }

	@Override
	public void collect (List<Widget> widgets) { widgets.add(this); }

	/** What the widget is, apart from how it looks. */
	public static final class Meta {
		public String name;
		/** The state that a request for state 0 stands for */
		public int defaultState = 1;

		public void setName (String name) { this.name = name; }

		public int defaultState () { return defaultState; }
	}
}
