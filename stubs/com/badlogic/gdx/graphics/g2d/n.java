package com.badlogic.gdx.graphics.g2d;

/** Stand-in for the engine's texture atlas, which is not rebuilt: only its region type is used. */
public class n {

	/** A region of known pixel size: v wide, w high. */
	public static class a extends ac {
		public int v, w;
	}
}
