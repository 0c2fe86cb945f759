package lorviDex.layout;

/** A layout that lines its children up; alignment places them across the line. */
public abstract class LayoutGroup extends Layout {
	/** 0 stretch, 1 start, 2 center, 3 end: the ordinals of ui.Alignment */
	public int alignment;
}
