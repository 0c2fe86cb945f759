package lorviDex.modes;

import lorviDex.control.ControlSpec;

/** A parameter holding the number of the chosen one of its options. */
public class ModeParameter extends ControlSpec<Integer> {
	public final ModeOption[] options;

	public ModeParameter(String path, int value, ModeOption... options) {
		super(path, value, null);
		this.options = options;
	}
}
