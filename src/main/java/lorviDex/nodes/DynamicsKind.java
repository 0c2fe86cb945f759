package lorviDex.nodes;

import lorviDex.control.ControlSpec;
import lorviDex.eq.EqFilter;

/** A channel's filter section: polarity, trim and its filters. */
public abstract class DynamicsKind {
	public ControlSpec<?> phase, trim;
	public EqFilter[] filters = new EqFilter[0];

	public void setPhase(ControlSpec<?> c) { phase = c; }

	public void setTrim(ControlSpec<?> c) { trim = c; }

	public void setFilters(EqFilter[] filters) { this.filters = filters; }
}
