/*
 * Accepts text only if each char is 0x20–0x7e; empty text passes.
 */
package lorviDex.text;

/** Printable ASCII only. */
public final class BasicTextRule implements TextRule {
	@Override
	public boolean accepts(String text) { return text.chars().allMatch(c -> c >= 0x20 && c < 0x7f); }
}
