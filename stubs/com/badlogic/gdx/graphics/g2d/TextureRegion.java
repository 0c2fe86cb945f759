package com.badlogic.gdx.graphics.g2d;

import lorviDex.gfx.BaseTexture;

/**
 * Stand-in for the engine's texture region, which is not rebuilt: a texture and its u, v, u2, v2
 * corners, with just the members the widgets touch.
 */
public class TextureRegion {
	public BaseTexture texture;
	public float u, v, u2, v2;
}
