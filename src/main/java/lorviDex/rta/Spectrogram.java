package lorviDex.rta;

import lorviDex.buffers.RingBuffer;
import lorviDex.context.UiContext;
import lorviDex.views.Container;

/** The analyser's levels over time: one history row per frame, one column per band. */
public final class Spectrogram extends Container {

	public float[] frequencies = new float[0];
	public RingBuffer<float[]> history;

	public Spectrogram (UiContext screen) { super(screen); }
}
