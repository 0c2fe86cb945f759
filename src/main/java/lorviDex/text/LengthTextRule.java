/*
 * Accepts text of at most max UTF-16 chars; a negative max rejects all text.
 */
package lorviDex.text;

/** At most max characters. */
public final class LengthTextRule implements TextRule {
	public final int max;

	public LengthTextRule(int max) { this.max = max; }

	@Override
	public boolean accepts(String text) { return text.length() <= max; }
}
