/*
 * Checks that BlockingTask.awaitResult blocks until the task has run on another thread, and that
 * it rethrows a JsonException or runtime exception from the action with the message kept.
 */
package lorviDex.task;

import lorviDex.json.JsonException;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class BlockingTaskTest {
    @Test
    void awaitReturnsAfterRunOnAnotherThread() throws Exception {
        boolean[] ran = new boolean[1];
        BlockingTask task = new BlockingTask(() -> {
            java.util.concurrent.locks.LockSupport.parkNanos(100_000_000L); // so awaitResult waits first
            ran[0] = true;
        });
        new Thread(task).start();
        task.awaitResult();
        assertTrue(ran[0]);
    }

    @Test
    void rethrowsTheActionsJsonException() {
        BlockingTask task = new BlockingTask(() -> { throw new JsonException("bad"); });
        new Thread(task).start();
        assertEquals("bad", assertThrows(JsonException.class, task::awaitResult).getMessage());
    }

    @Test
    void rethrowsTheActionsRuntimeException() {
        BlockingTask task = new BlockingTask(() -> { throw new IllegalStateException("bad"); });
        new Thread(task).start();
        // The preemptive 5 s limit fails the test instead of hanging if awaitResult never wakes
        // after the action throws.
        assertTimeoutPreemptively(java.time.Duration.ofSeconds(5),
                () -> assertEquals("bad", assertThrows(IllegalStateException.class, task::awaitResult).getMessage()));
    }
}
