/*
 * Receives tagged messages at three levels and numeric id/value events.
 */
package lorviDex.logging;

public interface LogSink {
    void info(String tag, String message);

    void notice(String tag, String message);

    void error(String tag, String message);

    void event(int id, int value);
}
