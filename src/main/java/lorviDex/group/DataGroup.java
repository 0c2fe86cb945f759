package lorviDex.group;

/** A level of the console's data tree; the API reaches a value only if its group and every parent are exposed. */
public final class DataGroup {
	public final DataGroup parent;
	public boolean exposed = true;

	public DataGroup(DataGroup parent) { this.parent = parent; }

	public boolean isExposed() { return exposed; }
}
