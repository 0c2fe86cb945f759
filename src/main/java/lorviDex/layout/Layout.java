package lorviDex.layout;

/** A layout built from children in order; expand picks the child that takes the space left. */
public abstract class Layout extends LayoutBuilder {
	/** Index of the child given the space left over, -1 for none */
	public int expand = -1;
}
