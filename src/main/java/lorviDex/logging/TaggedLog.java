/*
 * Holds a channel and tag per instance, while events go through one static sink shared by all
 * instances, a DefaultLogSink until reassigned.
 */
package lorviDex.logging;

import lorviDex.logsinks.DefaultLogSink;

public final class TaggedLog {
    public static LogSink sink = new DefaultLogSink();
    private final int channel;
    private final String tag;

    public TaggedLog(int channel, Class<?> tag) {
        this.channel = channel;
        this.tag = tag.getSimpleName();
    }

    public TaggedLog(int channel, String tag) {
        this.channel = channel;
        this.tag = tag;
    }

    public static void event(int id, int value) {
        sink.event(id, value);
    }
}
