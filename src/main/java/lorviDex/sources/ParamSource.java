package lorviDex.sources;

import lorviDex.control.ControlSpec;

/** A source chosen by a parameter that holds the source's number. */
public final class ParamSource implements Source {
	public final ControlSpec<Integer> selection;
	private final String name;

	public ParamSource(ControlSpec<Integer> selection, String name) {
		this.selection = selection;
		this.name = name;
	}

	@Override
	public String getName() { return name; }
}
