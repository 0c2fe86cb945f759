package com.badlogic.gdx.math;

/** Stand-in for the engine's 4x4 matrix, which is not rebuilt: column-major values in val. */
public class Matrix4 {
	public final float[] val = new float[16];

	/** Sets this to the identity. */
	public Matrix4 idt () {
		java.util.Arrays.fill(val, 0);
		val[0] = val[5] = val[10] = val[15] = 1;
		return this;
	}
}
