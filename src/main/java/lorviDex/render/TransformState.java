package lorviDex.render;

import com.badlogic.gdx.math.Matrix4;

import java.util.ArrayDeque;
import java.util.Deque;

/** The transform widgets draw under: a stack of matrices whose top is current. */
public final class TransformState {

	public final MatrixStack matrixStack = new MatrixStack();

	public static final class MatrixStack {
		private final Deque<Matrix4> stack = new ArrayDeque<>();
		/** The matrix the batch draws with, set by apply */
		public final Matrix4 applied = new Matrix4().idt();

		MatrixStack () { stack.push(new Matrix4().idt()); }

		public Matrix4 top () { return stack.peek(); }

		/** Multiplies the top by m, so m acts first. */
		public void multiply (Matrix4 m) {
			float[] a = top().val.clone(), b = m.val, out = top().val;
			for (int col = 0; col < 4; col++)
				for (int row = 0; row < 4; row++) {
					float sum = 0;
					for (int i = 0; i < 4; i++) sum += a[i * 4 + row] * b[col * 4 + i];
					out[col * 4 + row] = sum;
				}
		}

		public void apply () { System.arraycopy(top().val, 0, applied.val, 0, 16); }

		void push () {
			Matrix4 copy = new Matrix4();
			System.arraycopy(top().val, 0, copy.val, 0, 16);
			stack.push(copy);
		}

		void pop () {
			stack.pop();
			apply();
		}
	}
}
