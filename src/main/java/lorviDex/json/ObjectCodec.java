/*
 * Parses a JSON object from a Reader character by character into a JsonObject, and writes one back
 * out. Reading moves through four states for the braces, the key and the colon, and hands each
 * value to the context's ValueCodec. ValueCodec in turn calls read for nested objects, so the two
 * codecs recurse through the shared JsonContext.
 */
package lorviDex.json;

import lorviDex.text.JsonStrings;
import lorviDex.format.JsonFormatter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Set;

public class ObjectCodec {
    /**
     * start is false when the caller has already consumed the opening brace, as ValueCodec does.
     * read returns -1 at end of input, which the char cast turns into the loop's stop value
     * 0xffff.
     */
    public JsonObject read(Reader reader, JsonContext ctx, boolean start) throws IOException {
        JsonObject root = new JsonObject();
        ValueCodec valueCodec = ctx.valueCodec;
        StringBuilder chunk = new StringBuilder(30);
        int state = start ? 0 : 1;
        String lastKey = null;
        boolean escaped = false;

        char c;
        do {

            c = (char) reader.read();
            if (escaped) {
                // Keeps the escape for unescape, so "a\"b" stays one key.
                escaped = false;
                chunk.append('\\').append(c);
                continue;
            }

            switch (state) {
                /*
                 * State: Expect start of object or end of empty object
                 */
                case 0:
                    // Characters other than a brace are skipped while waiting for the object to
                    // open.
                    switch (c) {
                        case '{':
                            state = 1;
                            break;
                        case '}':
                            return root;
                    }
                    break;


                /* State: Expect start of key, end of object or end of empty object
                 */
                case 1:
                    // Commas between entries and whitespace fall through here and are skipped
                    // rather than checked.
                    if (c == '"') {
                        state = 2;
                        chunk.setLength(0);
                    } else if (c == '}') {
                        return root;
                    }
                    break;

                /*
                 * State: Expect end of key
                 */
                case 2:
                    switch (c) {
                        case '\\':
                            escaped = true;
                            break;
                        case '"':
                            lastKey = JsonStrings.unescape(chunk.toString());
                            // Returning here leaves the rest of the object unread in the reader.
                            if (!acceptKey(lastKey))
                                return root;
                            state = 3;
                            break;
                        default:
                            chunk.append(c);
                    }
                    break;
                /*
                 * State: Expect assignment character ':'
                 */
                case 3:
                    if (c == ':') {
                        // The character after ':' is read now and passed as readValue's first
                        // character. A null result, from a JSON null, leaves the key out, and a
                        // repeated key replaces the earlier value via put.
                        JsonValue value = valueCodec.readValue(reader, ctx, (char) reader.read());
                        if (value != null)
                            root.entries.put(lastKey, value);
                        state = 1;
                    } else if (c != ' ')  {
                        throw new IOException("Syntax error: Expected ':' - got (char)'" + c + "' for key " + lastKey);
                    }
            }
        } while (c != 0xffff);

        // Reaching end of input means the closing brace never came; the message depends on the
        // state where reading stopped.
        switch (state) {
            case 0:
                throw new IOException("Expected group key or ({})");
            case 1:
                throw new IOException("Excepted end of string (\")");
            default:
                throw new IOException("Unknown syntax error");
        }
    }

    /**
     * Separators go between entries, not after the last, counted against entries.size(), so
     * orderKeys must yield each key exactly once. An empty object writes the brace, two line
     * breaks, an indent and the closing brace.
     */
    public void write(JsonObject object, Writer writer, JsonContext ctx) throws IOException {
        JsonFormatter formatter = ctx.formatter;
        ValueCodec valueCodec = ctx.valueCodec;
        writer.write('{');
        formatter.writeLineBreak(writer);
        formatter.indent();
        int i = 0, l = object.entries.size();
        for (String key: orderKeys(object.entries.keySet())){
            formatter.writeIndent(writer);
            JsonValue value = object.entries.get(key);
            writer.write(JsonStrings.escape(key));
            writer.write(": ");
            valueCodec.writeValue(value, writer, ctx);
            i++;
            if (i < l) {
                formatter.writeSeparator(writer);
                formatter.writeLineBreak(writer);
            }
        }
        formatter.writeLineBreak(writer);
        formatter.unindent();
        formatter.writeIndent(writer);
        writer.write('}');
    }

    /**
     * An override returning false makes read return at that key.
     */
    protected boolean acceptKey(String key) {
        return true;
    }

    /**
     * By default the set's own iteration order is used.
     */
    protected Iterable<String> orderKeys(Set<String> keys) {
        return keys;
    }
}
