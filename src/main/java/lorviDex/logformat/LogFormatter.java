package lorviDex.logformat;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * One line a record: time, level and message, then the stack trace if one is attached.
 */
public final class LogFormatter extends Formatter {
    @Override
    public String format(LogRecord record) {
        StringWriter out = new StringWriter();
        out.write(String.format("%1$tF %1$tT %2$s %3$s%n", record.getMillis(), record.getLevel(),
                formatMessage(record)));
        if (record.getThrown() != null) record.getThrown().printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
