package lorviDex.recorder;

/**
 * A console's recorder control, for consoles that have one.
 */
public interface RecorderControl {
}
