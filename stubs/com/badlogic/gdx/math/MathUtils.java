package com.badlogic.gdx.math;

/** Stand-in for the engine's math helpers, which are not rebuilt: cosine and sine of degrees. */
public final class MathUtils {
	private MathUtils () { }

	public static float cosDeg (float degrees) { return (float)Math.cos(Math.toRadians(degrees)); }

	public static float sinDeg (float degrees) { return (float)Math.sin(Math.toRadians(degrees)); }
}
