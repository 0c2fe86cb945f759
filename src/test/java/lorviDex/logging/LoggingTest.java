/*
 * Checks that LogDispatcher writes tagged lines through a FileLogSink, that TaggedLog.event
 * reaches whatever sink is installed, and that Throttle runs a task only once when it is called
 * twice at once.
 */
package lorviDex.logging;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.jupiter.api.Assertions.*;

class LoggingTest {
    @Test
    void dispatcherWritesTaggedLinesToFile(@TempDir File dir) throws Exception {
        File file = new File(dir, "app.log");
        FileLogSink sink = new FileLogSink(file);
        // The sink is cleared with an empty setSinks call and closed in finally, so later tests no
        // longer write to this file and the lines are flushed before they are read.
        LogDispatcher.setSinks(sink);
        try {
            LogDispatcher.info("Net", "connected");
            LogDispatcher.error("Net", "lost");
        } finally {
            LogDispatcher.setSinks();
            sink.close();
        }
        List<String> lines = Files.readAllLines(file.toPath());
        assertEquals(2, lines.size());
        // endsWith leaves room for any prefix the sink writes, and error is written with the level
        // name SEVERE.
        assertTrue(lines.get(0).endsWith("INFO [Net] connected"), lines.get(0));
        assertTrue(lines.get(1).endsWith("SEVERE [Net] lost"), lines.get(1));
    }

    @Test
    void eventReachesSink() {
        int[] got = new int[2];
        // The sink is a static field, so the old one is kept and put back in finally.
        LogSink old = TaggedLog.sink;
        TaggedLog.sink = new LogSink() {
            public void info(String tag, String message) { }
            public void notice(String tag, String message) { }
            public void error(String tag, String message) { }
            public void event(int id, int value) { got[0] = id; got[1] = value; }
        };
        try {
            TaggedLog.event(7, 42);
        } finally {
            TaggedLog.sink = old;
        }
        assertArrayEquals(new int[]{7, 42}, got);
    }

    @Test
    void throttleRunsOnceIn5Seconds() {
        Throttle throttle = new Throttle();
        AtomicInteger runs = new AtomicInteger();
        throttle.runThrottled(runs::incrementAndGet);
        throttle.runThrottled(runs::incrementAndGet);
        // The second call comes within the throttle window and is skipped.
        assertEquals(1, runs.get());
    }
}
