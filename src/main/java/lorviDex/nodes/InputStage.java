package lorviDex.nodes;

import lorviDex.control.ControlSpec;
import lorviDex.eq.EqFilter;

/** A channel's input stage: polarity, trim and its filters (a module's filter section); InputParams adds a strip's input level and preamps. */
public abstract class InputStage {
	public ControlSpec<?> phase, trim;
	public EqFilter[] filters = new EqFilter[0];

	public void setPhase(ControlSpec<?> c) { phase = c; }

	public void setTrim(ControlSpec<?> c) { trim = c; }

	public void setFilters(EqFilter[] filters) { this.filters = filters; }
}
