package lorviDex.nodes;

import lorviDex.control.ControlSpec;
import lorviDex.params.ParamWithDefault;

/** A channel's input: its label, its source groups and the switch that picks a group. */
public final class InputBlock {
	public ParamWithDefault<String> label;
	public SourceGroup[] sourceGroups = new SourceGroup[0];
	public ControlSpec<Integer> assignSwitch;

	public void setLabel(ParamWithDefault<String> label) { this.label = label; }

	public void setSourceGroups(SourceGroup[] groups) { sourceGroups = groups; }

	public void setAssignSwitch(ControlSpec<Integer> s) { assignSwitch = s; }
}
