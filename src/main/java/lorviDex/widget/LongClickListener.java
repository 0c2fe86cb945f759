/*
 * Callback for a long click, given the button that was held.
 */
package lorviDex.widget;

public interface LongClickListener {
	void onLongClick (int button);
}
