package lorviDex.format;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/** Text checks and formats shared by the parsers. */
public final class DateFormats {
    private DateFormats() {
    }

    /** Whether Integer.parseInt takes the text. */
    public static boolean isInteger(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** A new one each call, as a DateFormat is not thread-safe. */
    public static DateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }

    public static String join(String separator, List<String> parts) {
        return String.join(separator, parts);
    }
}
