/*
 * Fans each static log call out to every sink in the current array; until setSinks runs the array
 * is empty, so calls do nothing.
 */
package lorviDex.logging;

public final class LogDispatcher {
    private static LogSink[] sinks = new LogSink[0];

    public static void setSinks(LogSink... sinks) {
        // Replaces the whole set of sinks rather than adding to it.
        LogDispatcher.sinks = sinks;
    }

    public static void info(String tag, String message) {
        for(LogSink sink : sinks) {
            sink.info(tag, message);
        }

    }

    public static void notice(String tag, String message) {
        for(LogSink sink : sinks) {
            sink.notice(tag, message);
        }

    }

    public static void error(String tag, String message) {
        for(LogSink sink : sinks) {
            sink.error(tag, message);
        }

    }
}
