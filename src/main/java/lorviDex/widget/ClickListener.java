/*
 * Callback for a click that reports only which button was used.
 */
package lorviDex.widget;

public interface ClickListener {
	void onClick (int button);
}
