package lorviDex.logsinks;

import lorviDex.logging.LogSink;

/**
 * Console sink used until another is set: errors to stderr, the rest to stdout.
 */
public final class DefaultLogSink implements LogSink {
    @Override
    public void info(String tag, String message) {
        System.out.println("[" + tag + "] " + message);
    }

    @Override
    public void notice(String tag, String message) {
        System.out.println("[" + tag + "] " + message);
    }

    @Override
    public void error(String tag, String message) {
        System.err.println("[" + tag + "] " + message);
    }

    @Override
    public void event(int id, int value) {
        System.out.println("event " + id + " = " + value);
    }
}
