package lorviDex.format;

import java.io.Writer;

/**
 * Compact layout for values sent inside packets: no line breaks and no indentation.
 */
public final class ValueFormatter extends JsonFormatter {
    @Override
    public void writeLineBreak(Writer writer) {
    }

    @Override
    public void writeIndent(Writer writer) {
    }
}
