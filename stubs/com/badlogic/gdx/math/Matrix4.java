package com.badlogic.gdx.math;

/** Stand-in for the engine's 4x4 matrix, which is not rebuilt: column-major values in k. */
public class Matrix4 {
	public final float[] k = new float[16];

	/** Sets this to the identity. */
	public Matrix4 a () {
		java.util.Arrays.fill(k, 0);
		k[0] = k[5] = k[10] = k[15] = 1;
		return this;
	}
}
