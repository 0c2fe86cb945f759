/*
 * Reads one JSON value (string, number, boolean, null, object or array) from a Reader into a
 * JsonValue, and writes a JsonValue back out. readValue is a character state machine that begins
 * with a character the caller already read. Objects go to the context's ObjectCodec and nested
 * arrays to a recursive call. Numbers end only when a following character arrives, so the reader
 * must support mark and reset to push that character back.
 */
package lorviDex.json;

import lorviDex.text.JsonStrings;
import lorviDex.format.JsonFormatter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

@SuppressWarnings("DuplicatedCode")
public final class ValueCodec {
    /**
     * States: 0 between values, 1 in a string, 2 integer, 3 float, 4 and 5 spelling true and
     * false, 6 spelling null. After the first '[' array is true, and elements accumulate here
     * instead of returning.
     */
    public final JsonValue readValue(Reader reader, JsonContext ctx, char start) throws IOException {
        ObjectCodec objectCodec = ctx.objectCodec;
        JsonValue value = new JsonValue();
        StringBuilder chunk = new StringBuilder(32);

        int state = 0, nullStep = 0;
        boolean escaped = false, array = false;
        char c = start;
        do {
            switch (state) {
                /*
                 * State: Expect start of field ($", {, [l0,l1...ln])
                 */
                case 0:
                    // Characters without a case, such as spaces and line breaks, are skipped.
                    switch (c) {
                        case '"':
                            state = 1;
                            chunk.setLength(0);
                            break;
                        case 'f':
                            state = 5;
                            chunk.setLength(0);
                            chunk.append(c);
                            break;
                        case 't':
                            state = 4;
                            chunk.setLength(0);
                            chunk.append(c);
                            break;
                        case 'n':
                            state = 6;
                            break;
                        case '-':
                        case 'N':
                        case '0':
                        case '1':
                        case '2':
                        case '3':
                        case '4':
                        case '5':
                        case '6':
                        case '7':
                        case '8':
                        case '9':
                            // Marks just after this character, and state 2 re-marks after each
                            // digit, so reset can step back to whatever ends the number.
                            reader.mark(1);
                            state = 2;
                            chunk.setLength(0);
                            chunk.append(c);
                            break;
                        case '}':
                            throw new IOException("Expected start of value but got end of block");
                        // Inside an array commas are skipped, so they are not required between
                        // elements.
                        case ',':
                            if (!array) throw new IOException("Syntax error: Unexpected char: ','");
                            break;
                        case '{':
                            value.addGroup(objectCodec.read(reader, ctx, false));
                            if (!array)
                                return value;
                            break;
                        // A nested call sees this '[' in its own state 0, switches to array mode,
                        // and returns the inner array, stored as one JTYPE_ARRAY element.
                        case '[':
                            if (!array)
                                array = true;
                            else value.addArray(readValue(reader, ctx, c));
                            break;
                        case ']':
                            if (!array)
                                throw new IOException("Syntax error: Unexpected char: ']'");
                            value.markAsArray();
                            return value;
                    }
                    break;
                case 1:
                    switch (c) {
                        case '\\':
                            chunk.append(c);
                            // Backslashes stay in the chunk for unescape; toggling means two
                            // backslashes before a quote let it end the string, while one does
                            // not.
                            escaped = !escaped;
                            break;
                        case '"':
                            if (escaped) {
                                escaped = false;
                                chunk.append(c);
                            } else {
                                value.addString(JsonStrings.unescape(chunk.toString()));
                                state = 0;
                                if (!array) return value;
                            }
                            break;
                        default:
                            escaped = false;
                            chunk.append(c);
                            break;
                    }
                    break;
                case 4:
                    chunk.append(c);
                    // Compared in lower case once four characters are in, so TRUE is accepted too;
                    // the same holds for false with five characters.
                    if (chunk.length() == 4) {
                        String word = chunk.toString().toLowerCase();
                        if ("true".equals(word)){
                            value.addBoolean(true);
                            if (!array)
                                return value;
                            state = 0;
                        } else throw new IOException("Syntax error: Expected 'true' - got '" + word + "'");
                    }
                    break;
                case 5:
                    chunk.append(c);
                    if (chunk.length() == 5) {
                        String word = chunk.toString().toLowerCase();
                        if ("false".equals(word)){
                            value.addBoolean(false);
                            if (!array)
                                return value;
                            state = 0;
                        } else throw new IOException("Syntax error: Expected 'false' - got '" + word + "'");
                    }
                    break;
                case 6:
                    // After 'n', the characters 'u', 'l' and 'l' are expected in that order. On
                    // the final 'l' no value is stored: a lone null returns null, while in an array
                    // reading goes on with the next element.
                    if (nullStep == 0 && c != 'u') throw new IOException("Syntax error: Unexpected char: 'u'");
                    if (nullStep > 0 && c != 'l') throw new IOException("Syntax error: Unexpected char: 'u'");
                    if (nullStep == 2) {
                        if (!array) return null;
                        state = nullStep = 0;
                    } else nullStep++;
                    break;
                // Example: 12.5 then ','. '1' and '2' stay in state 2, '.' moves to state 3, and
                // ',' hits default, which resets to just before ',' and adds 12.5f. In an array
                // the next read sees ',' again; otherwise the caller reads it.
                case 2:
                case 3:
                    switch (c) {
                        case '.':
                            if (state == 2) {
                                chunk.append(c);
                                state = 3;
                            } else throw new IOException("Syntex error: Only one '.' in float allowed");
                            break;
                        case 'e':
                        case 'E':
                        // These force float parsing, so NaN, entered through 'N' and 'a', parses
                        // as a float.
                        case 'N':
                        case 'a':
                            state = 3;
                            chunk.append(c);
                            break;
                        case '0':
                        case '1':
                        case '2':
                        case '3':
                        case '4':
                        case '5':
                        case '6':
                        case '7':
                        case '8':
                        case '9':
                        case '-':
                            reader.mark(1);
                            chunk.append(c);
                            break;
                        default:
                            reader.reset();
                            if (state == 3) {
                                value.addFloat(Float.parseFloat(chunk.toString()));
                            } else if (state == 2) {
                                // Once floats are held, a later integer is parsed as a float,
                                // because setType refuses a long after floats; [1.5, 2] stores 1.5
                                // and 2.0.
                                if (value.hasFlag(JsonValue.JTYPE_FLOAT)) value.addFloat(Float.parseFloat(chunk.toString()));
                                else value.addLong(Long.parseLong(chunk.toString()));
                            }
                            if (!array) {
                                return value;
                            }
                            state = 0;
                            break;
                    }
                    break;
            }
            // A number still open when input ends has no terminator and falls to the final error.
            c = (char) reader.read();
        } while (c != 0xffff);
        switch (state) {
            case 0:
                throw new IOException("Syntex error: Expected value start (\"{) or array end (])");
            case 1:
                throw new IOException("Syntex error: Expected value end (\")");
            default:
                throw new IOException("Syntex error: Unknown");

        }
    }

    /**
     * Brackets wrap multi-valued and empty values, so an empty value is written as []. Elements
     * are formatted by the low seven flag bits; a float converted from long 1 is written as 1.0.
     */
    public final void writeValue(JsonValue value, Writer writer, JsonContext ctx) throws IOException {
        JsonFormatter formatter = ctx.formatter;
        ObjectCodec objectCodec = ctx.objectCodec;
        int i = 0, l = value.values.size();

        if (value.isMultiValued() || l == 0) writer.write('[');

        while (i < l) {
            switch(value.flags & 0x7f){
                case JsonValue.JTYPE_BOOL:
                    writer.write(Boolean.toString(value.getAs(i, Boolean.class, false)));
                    break;
                case JsonValue.JTYPE_FLOAT:
                    writer.write(Float.toString(value.getAs(i, Float.class, 0f)));
                    break;
                case JsonValue.JTYPE_LONG:
                    writer.write(String.valueOf(value.getAs(i, Long.class, 0L)));
                    break;
                case JsonValue.JTYPE_GROUP:
                    objectCodec.write(value.getGroup(i), writer, ctx);
                    break;
                case JsonValue.JTYPE_STRING:
                    String s = value.getAs(i, String.class, null);
                    // A null string element is written as the literal null.
                    if (s == null) writer.write("null");
                    else writer.write(JsonStrings.escape(s));
                    break;
                case JsonValue.JTYPE_ARRAY:
                    writeValue(value.getArray(i), writer, ctx);
                    break;
            }

            i++; if (i < l) formatter.writeSeparator(writer);
        }

        if (value.isMultiValued() || l == 0) writer.write(']');
    }
}
