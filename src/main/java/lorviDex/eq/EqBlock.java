/*
 * Holds an EQ's on switch, its bands and a target host; the setters only store what they are
 * given, and bands start as an empty array.
 */
package lorviDex.eq;

import lorviDex.control.ControlSpec;

/** A parametric EQ: a switch over its bands. */
public class EqBlock extends EqHost {
	public ControlSpec<?> on;
	public EqBand[] bands = new EqBand[0];
	public EqHost target;

	public EqBlock(EqHost parent) { super(parent); }

	public void setSwitch(ControlSpec<?> c) { on = c; }

	public void setBands(EqBand[] bands) { this.bands = bands; }

	public void setTarget(EqHost target) { this.target = target; }
}
