package com.badlogic.gdx.graphics.g2d;

import lorviDex.gfx.BaseTexture;
import lorviDex.shaders.Shader;

/**
 * Stand-in for the engine's sprite batch, which is not rebuilt: it takes the quads the widgets
 * give it and draws nothing. Only the members the widgets touch are here.
 */
public class g {
	/** Depth source: every quad is drawn at depth 0 */
	public static final Depth n = new Depth();

	/** True between begin and end */
	public boolean c_3;
	public final Vertices a_4 = new Vertices();
	public final Pool l = new Pool();
	/** Packed tint color */
	public float k;
	/** Index of the quad's first vertex */
	public int o;

	/** Returns the batch to switch to for this texture and shader, or null to keep this one. */
	public g a (BaseTexture texture, Shader shader) { return null; }

	public static final class Depth {
		public float a () { return 0; }
	}

	/** The vertex buffer: counts what it is given. */
	public static final class Vertices {
		public int count;

		/** Whether there is room for this many vertices and indices */
		public boolean a (int vertices, int indices) { return true; }

		public void a (int first) { }

		public void a (float x, float y, float z, float color, float u, float v) { count++; }
	}

	public final class Pool {
		/** The next batch, once this one is full */
		public g f () { return g.this; }
	}
}
