package com.badlogic.gdx.graphics.g2d;

/** Stand-in for the engine's texture atlas, which is not rebuilt: only its region type is used. */
public class TextureAtlas {

	/** A region of known pixel size. */
	public static class AtlasRegion extends TextureRegion {
		public int packedWidth, packedHeight;
	}
}
