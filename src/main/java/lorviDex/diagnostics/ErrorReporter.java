package lorviDex.diagnostics;

import lorviDex.logging.LogDispatcher;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Reports an exception that was caught so the caller could go on, with its stack trace, to the
 * log's error level.
 */
public final class ErrorReporter {
    private ErrorReporter() { }

    public static void report(Throwable error) {
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        LogDispatcher.error("ErrorReporter", trace.toString());
    }
}
