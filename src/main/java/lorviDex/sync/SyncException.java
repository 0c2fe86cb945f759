package lorviDex.sync;

/**
 * Unchecked, so a task's action can raise it without declaring it; BlockingTask hands it to the
 * waiting thread.
 */
public class SyncException extends RuntimeException {
}
