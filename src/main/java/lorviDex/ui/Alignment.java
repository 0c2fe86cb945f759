package lorviDex.ui;

/** Cross-axis placement of a stack's children; the ordinal is the layouts' int alignment. */
public enum Alignment {
	FILL, START, CENTER, END
}
