package lorviDex.metering;

import lorviDex.app.AppContext;
import lorviDex.control.ControlSpec;
import lorviDex.factory.ObservableValue;

/** A meter whose source channel a control picks; levels holds its latest readings. */
public abstract class MeterBase {
	public ObservableValue<float[]> levels;
	protected ControlSpec<Integer> control;
	public final Bands bands = new Bands();

	/** The analyser's bands, one per level, a third of an octave apart from 20 Hz. */
	public final class Bands {
		public float[] getFrequencies() {
			float[] f = new float[levels.get().length];
			for (int i = 0; i < f.length; i++) f[i] = (float) (20 * Math.pow(10, i / 10.0));
			return f;
		}
	}

	public void setControl(ControlSpec<Integer> control) { this.control = control; }

	public abstract void selectChannel(int channel, AppContext<?> host);
}
