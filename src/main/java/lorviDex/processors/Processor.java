package lorviDex.processors;

import lorviDex.audio.AudioZero;
import lorviDex.control.ControlSpec;
import lorviDex.processor.KeyInputBand;
import lorviDex.values.ValueSource;

import java.util.LinkedHashMap;
import java.util.Map;

/** A dynamics processor: its audio and level sources, key input and controls by name. */
public abstract class Processor {
	public final AudioZero input;
	public AudioZero levelSource;
	public KeyInputBand keyInput;
	/** The gain it takes away, as its reduction meter shows it */
	public final ValueSource meterSource = new ValueSource();
	public final Map<String, ControlSpec<?>> controls = new LinkedHashMap<>();

	protected Processor(AudioZero input) { this.input = input; }

	public void setControl(String key, ControlSpec<?> c) { controls.put(key, c); }

	public ControlSpec<?> getControl(String key) { return controls.get(key); }

	public void setKeyInput(KeyInputBand k) { keyInput = k; }

	public void setSwitch(ControlSpec<?> c) { setControl("switch", c); }

	public void setThreshold(ControlSpec<?> c) { setControl("threshold", c); }

	public void setAttack(ControlSpec<?> c) { setControl("attack", c); }

	public void setHold(ControlSpec<?> c) { setControl("hold", c); }

	public void setRelease(ControlSpec<?> c) { setControl("release", c); }

	public void setKnee(ControlSpec<?> c) { setControl("knee", c); }
}
