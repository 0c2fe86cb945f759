/*
 * Implemented by anything that can be marked selected or not selected.
 */
package lorviDex.ui;

public interface Selectable {
	void setSelected (boolean selected);
}
