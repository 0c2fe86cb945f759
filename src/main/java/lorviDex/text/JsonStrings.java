package lorviDex.text;

/**
 * Quotes and unquotes JSON string literals.
 */
public final class JsonStrings {
    private JsonStrings() { }

    /**
     * Returns s in quotes with JSON escapes. Characters outside printable ASCII are written as
     * \\u sequences, since packets carry strings as US-ASCII.
     */
    public static String escape(String s) {
        StringBuilder out = new StringBuilder(s.length() + 2).append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                case '\b': out.append("\\b"); break;
                case '\f': out.append("\\f"); break;
                default:
                    if (c < 0x20 || c > 0x7e) out.append(String.format("\\u%04x", (int) c));
                    else out.append(c);
            }
        }
        return out.append('"').toString();
    }

    /**
     * Resolves the escapes of a literal's content (without its quotes).
     */
    public static String unescape(String s) {
        if (s.indexOf('\\') < 0) return s;
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // A backslash that ends the string has nothing to escape, so it is kept as itself.
            if (c != '\\' || i + 1 >= s.length()) {
                out.append(c);
                continue;
            }
            c = s.charAt(++i);
            switch (c) {
                case 'n': out.append('\n'); break;
                case 'r': out.append('\r'); break;
                case 't': out.append('\t'); break;
                case 'b': out.append('\b'); break;
                case 'f': out.append('\f'); break;
                case 'u':
                    if (i + 4 >= s.length())
                        throw new IllegalArgumentException("Bad \\u escape in " + s);
                    out.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                    i += 4;
                    break;
                // An unknown escape such as \x also yields its bare char, without error.
                default: out.append(c); // \" \\ \/
            }
        }
        return out.toString();
    }
}
