package com.badlogic.gdx.graphics.g2d;

import lorviDex.gfx.BaseTexture;
import lorviDex.shaders.Shader;

/**
 * Stand-in for the engine's sprite batch, which is not rebuilt: it takes the quads the widgets
 * give it and draws nothing. Only the members the widgets touch are here.
 */
public class SpriteBatch {
	/** Depth source: every quad is drawn at depth 0 */
	public static final Depth depth = new Depth();

	/** True between begin and end */
	public boolean drawing;
	public final Vertices vertices = new Vertices();
	public final Pool pool = new Pool();
	/** Packed tint color */
	public float colorPacked;
	/** Index of the quad's first vertex */
	public int idx;

	/** Returns the batch to switch to for this texture and shader, or null to keep this one. */
	public SpriteBatch batchFor (BaseTexture texture, Shader shader) { return null; }

	public static final class Depth {
		public float value () { return 0; }
	}

	/** The vertex buffer: counts what it is given. */
	public static final class Vertices {
		public int count;

		/** Whether there is room for this many vertices and indices */
		public boolean hasRoom (int vertices, int indices) { return true; }

		public void startQuad (int first) { }

		public void add (float x, float y, float z, float color, float u, float v) { count++; }
	}

	public final class Pool {
		/** The next batch, once this one is full */
		public SpriteBatch next () { return SpriteBatch.this; }
	}
}
