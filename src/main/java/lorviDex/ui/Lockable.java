/*
 * Implemented by anything that can be switched between locked and unlocked.
 */
package lorviDex.ui;

public interface Lockable {
	void setLocked (boolean locked);
}
