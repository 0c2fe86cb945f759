package lorviDex.text;

/** How a text is drawn: its size. */
public final class TextStyle {
	public final float textSize;

	public TextStyle (float textSize) { this.textSize = textSize; }
}
