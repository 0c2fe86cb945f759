/*
 * TimeoutTimer calls timeout on its scheduler's thread each time it fires.
 */
package lorviDex.timer;

public interface TimeoutListener {
	void timeout ();
}
