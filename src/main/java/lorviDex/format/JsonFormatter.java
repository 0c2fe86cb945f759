/*
 * Writes the line breaks, indentation and commas of JSON output to a Writer, two spaces per depth
 * level; callers pair indent with unindent.
 */
package lorviDex.format;

import java.io.IOException;
import java.io.Writer;

/**
 * Lays out JSON output: one entry a line, indented by nesting depth.
 */
public class JsonFormatter {
    private int depth;

    public void writeLineBreak(Writer writer) throws IOException {
        writer.write('\n');
    }

    public void writeIndent(Writer writer) throws IOException {
        for (int i = 0; i < depth; i++)
            writer.write("  ");
    }

    public void writeSeparator(Writer writer) throws IOException {
        writer.write(',');
    }

    public final void indent() {
        depth++;
    }

    public final void unindent() {
        // Depth has no lower bound; after an unmatched unindent, writeIndent writes nothing.
        depth--;
    }
}
