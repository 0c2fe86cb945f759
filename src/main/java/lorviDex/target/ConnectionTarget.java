/*
 * A marker for connection targets; UrlTarget is a target given by its URL alone.
 */
package lorviDex.target;

/** Where a connection goes. */
public interface ConnectionTarget {

	class UrlTarget implements ConnectionTarget {
		public final String url;

		public UrlTarget (String url) { this.url = url; }
	}
}
