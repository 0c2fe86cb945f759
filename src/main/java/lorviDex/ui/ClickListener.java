/*
 * Callback told of a click, given a pointer number and an object.
 */
package lorviDex.ui;

public interface ClickListener {
	void onClick (int pointer, Object object);
}
