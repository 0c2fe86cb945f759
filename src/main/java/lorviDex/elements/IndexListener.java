/*
 * Callback receiving an int value through its single method, onIndex.
 */
package lorviDex.elements;

public interface IndexListener {
	void onIndex (int value);
}
